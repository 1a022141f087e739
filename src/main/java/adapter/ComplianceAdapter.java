/*
 * Binds a list of compliance documents into rows of the row_compliance layout, pairs each document
 * with an entry from a separate status list, and sends taps back through
 * OnDocumentSelectedListener. For each row, onBindViewHolder looks the status up with findStatus
 * and sets the title, the status text and the status colour. It shows either the not-available
 * text or the download icon, depending on whether the document has a non-blank link. It then
 * passes the link to the single shared ImageLoader. Both lists and the listener are held by
 * reference, so a caller that changes a list must notify the adapter itself.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.compliance.model.ComplianceStatus;
import com.pridatro.drarotro.compliance.model.Documents;

import java.util.List;

import app.databinding.DocumentDownloadBinding;
import imaging.ImageLoader;

/**
 * The rider's compliance documents: each row shows the document's title, its status (the name and
 * colour of the status whose id (or name) the document carries) and the document itself, downloaded into
 * the file SharedFileResolver names for its link. The download icon opens the file ("1"), the
 * image opens the in-app preview ("2").
 */
public class ComplianceAdapter extends RecyclerView.Adapter<ComplianceAdapter.ViewHolder> {

    /**
     * isFrom is "1" when the download icon was tapped and "2" when the document image was tapped;
     * the adapter passes no other values.
     */
    public interface OnDocumentSelectedListener {
        void onDocumentSelected(Documents documents, String isFrom);
    }

    private final Context context;
    private final List<Documents> documents;
    private final List<ComplianceStatus> statusList;
    private final OnDocumentSelectedListener listener;
    /**
     * A single loader, built once from the adapter's context, serves every row.
     */
    private final ImageLoader imageLoader;

    public ComplianceAdapter(Context context, List<Documents> documents, List<ComplianceStatus> statusList,
                             OnDocumentSelectedListener listener) {
        this.context = context;
        this.documents = documents;
        this.statusList = statusList;
        this.listener = listener;
        this.imageLoader = new ImageLoader(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DocumentDownloadBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.row_compliance, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Documents document = documents.get(position);
        DocumentDownloadBinding binding = holder.binding;
        binding.tvDocumentTitle.setText(document.getName());

        // The document's status string may be a status id or a status name; if neither matches,
        // the raw string is shown, so an unknown "7" appears as "7" in the default text colour.
        ComplianceStatus status = findStatus(document.getStatus());
        binding.tvDocumentStatus.setText(status != null ? status.getName() : document.getStatus());
        if (status != null && !TextUtils.isEmpty(status.getColor())) {
            try {
                binding.tvDocumentStatus.setTextColor(Color.parseColor(status.getColor()));
            } catch (IllegalArgumentException e) {
                // A colour the server sends in another form leaves the default text colour.
            }
        }

        // A link made only of spaces, such as "  ", counts as missing; the image load below still
        // runs with the raw link in every case.
        boolean hasLink = !TextUtils.isEmpty(document.getLink()) && !document.getLink().trim().isEmpty();
        binding.tvComplianceDocumentNotAvailable.setVisibility(hasLink ? View.GONE : View.VISIBLE);
        binding.ivDownloadDocument.setVisibility(hasLink ? View.VISIBLE : View.GONE);
        imageLoader.load(document.getLink(), binding.ivComplianceDocument, binding.progressBar);

        // Both listeners are set again on each bind, so a recycled holder reports the document at
        // its current position, captured in the final local.
        binding.ivDownloadDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDocumentSelected(document, "1");
            }
        });
        binding.ivComplianceDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDocumentSelected(document, "2");
            }
        });
    }

    /**
     * Scans the list in order and returns the first entry whose id or name equals statusId,
     * ignoring case. Because both fields are tested on each entry in turn, an earlier entry
     * matched by name wins over a later entry matched by id. A null statusId or an empty list
     * gives null.
     */
    private ComplianceStatus findStatus(String statusId) {
        if (statusId == null) {
            return null;
        }
        for (ComplianceStatus status : statusList) {
            if (statusId.equalsIgnoreCase(status.getId()) || statusId.equalsIgnoreCase(status.getName())) {
                return status;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * Keeps the row binding so onBindViewHolder reaches the views without repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final DocumentDownloadBinding binding;

        ViewHolder(DocumentDownloadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
