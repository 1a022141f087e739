/*
 * onCreateView inflates the joining tab, finds the caption, amount and empty-state views, applies
 * bold fonts and then calls refresh. refresh reads the shared bonus details and shows either the
 * caption and amount or the empty text. BonusPagerAdapter.refreshPages calls refresh again later,
 * but only when the fragment's view exists.
 */
package referral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pridatro.drarotro.R;

import app.common.AppCommon;
import bonus.response.BonusResponse;

/**
 * The joining tab of the bonus screen: the joining bonus's caption and amount from the bonus
 * details in AppCommon.orderListener, or the "no record" text while there are none.
 */
public class JoiningBonusFragment extends Fragment {

    TextView titleView, amountView, noRecordView;

    public JoiningBonusFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_joining_bonus, container, false);
        titleView = (TextView) rootView.findViewById(R.id.title);
        amountView = (TextView) rootView.findViewById(R.id.amount);
        noRecordView = (TextView) rootView.findViewById(R.id.norecdfound);
        AppCommon.applyBoldFontToTextView(getActivity(), titleView);
        AppCommon.applyBoldFontToTextView(getActivity(), amountView);
        AppCommon.applyBoldFontToTextView(getActivity(), noRecordView);
        // refresh must run after the three views are assigned; called earlier, it would reach
        // setText on null fields.
        refresh();
        return rootView;
    }

    /**
     * onCreateView must have run first. Before that the views are null, and the pager checks
     * getView before calling this.
     */
    public void refresh() {
        BonusResponse details = AppCommon.getInstance().orderListener;
        // Only the amount decides the state. Details with a title but a null amount show the empty
        // text, and a null title with an amount shows an empty caption.
        if (details != null && details.getBonusAmount1() != null) {
            titleView.setText(details.getBonusTitle1());
            amountView.setText(details.getBonusAmount1());
            titleView.setVisibility(View.VISIBLE);
            amountView.setVisibility(View.VISIBLE);
            noRecordView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.GONE);
            amountView.setVisibility(View.GONE);
            noRecordView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnFragmentInteractionListener {
    }

    public interface OnJoiningListener {
    }
}
