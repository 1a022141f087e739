/*
 * Shows a list of PriorityItem rows in a RecyclerView. Successive lists are diffed by serial to
 * match rows and by equals to decide whether a matched row must be rebound. Each row comes from
 * one layout that holds both plain cells and title cells. bind picks the visible pair from the
 * item's type, so a type of -1 renders as a header with a separator.
 */
package app.priority;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;

/**
 * The Class PriorityAdapter is responsible for showing the priority(s).
 *
 */
public class PriorityAdapter extends ListAdapter<PriorityItem, PriorityAdapter.PriorityViewHolder> {

    /**
     * Rows whose serials are equal count as the same item, so a new list that keeps serials moves
     * or rebinds rows instead of replacing them. The old item's serial must be non-null because
     * equals is called on it.
     */
    public static final DiffUtil.ItemCallback<PriorityItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<PriorityItem>() {
        @Override
        public boolean areItemsTheSame(final PriorityItem oldvalue, final PriorityItem newvalue) {
            return oldvalue.getSerial().equals(newvalue.getSerial());
        }

        @Override
        public boolean areContentsTheSame(final PriorityItem oldvalue, final PriorityItem newvalue) {
            // Contents are compared with PriorityItem.equals, so a matched row is rebound only
            // when that reports a difference.
            return oldvalue.equals(newvalue);
        }
    };

    /**
     * Instantiates a new priority adapter.
     */
    PriorityAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(final PriorityAdapter.PriorityViewHolder holder, final int position) {
        // getItem reads from the list most recently passed to submitList once its diff has been
        // applied.
        holder.bind(getItem(position));
    }

    @Override
    public PriorityAdapter.PriorityViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        final View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_priority_list, parent,
                false);
        return new PriorityViewHolder(listItem);
    }

    /**
     * The Class PriorityViewHolder is responsible for showing one row (serial
     * and value) of the priority list; a type of -1 marks the header row.
     */
    public class PriorityViewHolder extends RecyclerView.ViewHolder {
        private final TextView serialView;
        private final TextView valueView;
        private final TextView serialTitleView;
        private final TextView valueTitleView;
        private final View separatorView;

        /**
         * Instantiates a new priority view holder.
         *
         * @param view the view of a list
         */
        public PriorityViewHolder(final View view) {
            super(view);
            serialView = view.findViewById(R.id.item_serial);
            valueView = view.findViewById(R.id.item_value);

            serialTitleView = view.findViewById(R.id.item_serial_title);
            valueTitleView = view.findViewById(R.id.item_value_title);

            separatorView = view.findViewById(R.id.view_seprator);
        }

        /**
         * Binds the view
         *
         * @param item the item of a list
         */
        public void bind(final PriorityItem item) {
            // A null item skips every update, leaving the recycled views as they were last bound.
            if (item != null) {
                // TextUtils.isEmpty covers both null and "", and either becomes a single space, so
                // the cell is never given null text.
                final String serial = TextUtils.isEmpty(item.getSerial()) ? " " : item.getSerial();
                final String value = TextUtils.isEmpty(item.getValue()) ? " " : item.getValue();
                // The plain and title views always get the same text; only visibility decides
                // which pair shows.
                serialView.setText(serial);
                serialTitleView.setText(serial);
                valueView.setText(value);
                valueTitleView.setText(value);
                // For example, type -1 shows both titles and the separator and hides the plain
                // cells, while any other type, such as 0, does the reverse.
                boolean showHeader = item.getType() == -1;
                serialTitleView.setVisibility(showHeader ? View.VISIBLE : View.GONE);
                valueTitleView.setVisibility(showHeader ? View.VISIBLE : View.GONE);
                separatorView.setVisibility(showHeader ? View.VISIBLE : View.GONE);
                valueView.setVisibility(showHeader ? View.GONE : View.VISIBLE);
                serialView.setVisibility(showHeader ? View.GONE : View.VISIBLE);
            }

        }
    }
}
