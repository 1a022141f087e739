/*
 * Shows a retry prompt with a message, a CLOSE button and a RETRY button, and reports the choice
 * to an optional listener. A caller builds it with newInstance, which stores the message in the
 * arguments bundle. onCreate reads the message back into a field. onCreateView then inflates the
 * layout, binds the views, applies fonts, fills in the texts and attaches click handlers, in that
 * order. The listener is set separately through setRetryListener.
 */
package app.delivery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pridatro.drarotro.R;
import app.common.AppCommon;
import app.common.DebugLog;
import errors.ViewUtils;

public class RetryDialogFragment extends DialogFragment {
    /**
     * Kept only in a plain field, not in the arguments, so a fragment the system recreates has a
     * null listener and its buttons just dismiss until it is set again.
     */
    private RetryListener listener;
    private TextView headerText;
    private ImageView cancelButton;
    private Button noButton,yesButton;
    private TextView titleTextView;
    private String message;

    public interface RetryListener {
        void onClose();
        void onRetry();
    }

    private void bindViews(View view) {
        headerText = view.findViewById(R.id.headertext);
        cancelButton = view.findViewById(R.id.cancelbutton);
        yesButton = view.findViewById(R.id.yesclick);
        noButton = view.findViewById(R.id.noclick);
        titleTextView = view.findViewById(R.id.titletextview);
        // The cancel icon is hidden, so its dismiss handler in setupClickListeners cannot be
        // reached by a tap.
        cancelButton.setVisibility(View.GONE);
    }
    // The message to show is passed under the "aGroupIdValue" key.
    public static RetryDialogFragment newInstance(String aGroupIdValue) {
        RetryDialogFragment fragment = new RetryDialogFragment();
        Bundle bundles = new Bundle();
        bundles.putString("aGroupIdValue", aGroupIdValue);
        fragment.setArguments(bundles);
        return fragment;
    }


    private void applyFonts() {
        // Fonts need a Context; when the fragment is detached, the views keep the fonts from the
        // layout.
        if (getContext() != null) {
            AppCommon.applyRegularFontToTextView(getContext(), headerText);
            AppCommon.applyRegularFontToTextView(getContext(), titleTextView);
        }
    }

    private void populateViews() {
        headerText.setText("RETRY");
        headerText.setTextSize(20);
        // A null message, from a missing argument, and an empty one both fall back to the generic
        // text.
        if (TextUtils.isEmpty(message)) {
            titleTextView.setText("Something went wrong !!!");
        }else{
            titleTextView.setText(message);
        }
        noButton.setText("CLOSE");
        yesButton.setText("RETRY");
    }

    private void setupClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.hideKeyboard(view);
                // Dismiss runs before the callback, so the listener is called after the dialog has
                // been asked to close.
                dismiss();
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });



        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }
    public void setRetryListener(RetryListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logMessage("RetryDialogFragment","VehicleListDialog onCreate() called");
        if (getArguments() != null) {
            message = getArguments().getString("aGroupIdValue");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before the font, text and listener steps touch them, or those steps
        // would hit null fields.
        View view = inflater.inflate(R.layout.fragment_retry_dialog, container, false);
        bindViews(view);
        applyFonts();
        populateViews();
        setupClickListeners();
        return view;
    }
}
