/*
 * A RecyclerView adapter that renders a mixed list of section headers (SelectableItem) and file
 * rows (StringPair), using the layout resource id itself as the view type. Section rows show a
 * title and a toggle. Tapping the title goes to the ShareItemListener, and toggle changes go to
 * the PayRetryDialogFragment callback. File rows show a name: tapping the row reports the file,
 * and the share button sends the file's path as a FileProvider content URI through a system
 * chooser. The items list is stored by reference, so whoever owns it can change it and then call
 * notifyDataSetChanged.
 */
package app.adapters2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.PojoClasses.SelectableItem;
import com.pridatro.drarotro.PojoClasses.StringPair;
import com.pridatro.drarotro.R;

import adapters.ShareItemListener;

import java.io.File;
import java.util.ArrayList;

public class FileShareAdapter extends RecyclerView.Adapter<FileShareAdapter.ViewHolder> {

  private final Context context;
  private final ShareItemListener listener;
  /**
   * Receives every toggle change on a section row; ShareListController passes itself here.
   */
  private final PayRetryDialogFragment callback;
  /**
   * Assigned directly from the constructor argument, so it is the caller's own list object rather
   * than a copy.
   */
  private ArrayList<Object> items;

  public FileShareAdapter(Context context,
      ArrayList<Object> items,
      ShareItemListener listener,
      PayRetryDialogFragment callback) {
    this.context = context;
    this.listener = listener;
    this.callback = callback;
    this.items = items;
  }

  /**
   * The row kind is decided only by runtime class: any element that is not a SelectableItem is
   * treated as a file and cast to StringPair during binding.
   */
  private boolean isShareItem(int position) {
    return items.get(position) instanceof SelectableItem;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {

    // holder.viewType is the layout id that getItemViewType returned, e.g. a SelectableItem at
    // position 0 yields R.layout.list_item_share_file and takes the second branch.
    switch (holder.viewType) {
      case R.layout.list_item_file:
        // Declared final so the click listeners below can capture it; getFirst is shown as the
        // name and getSecond is used as a file path.
        final StringPair item = (StringPair) items.get(position);
        holder.fileNameView.setText(item.getFirst());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            listener.onFileClicked(item);
          }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            builder.detectFileUriExposure();

            File file = new File(item.getSecond());
            Uri shareFileUri = Uri.fromFile(file);
            // The authority is the package name plus ".provider", so a FileProvider must be
            // declared under that authority with a path covering the file, or getUriForFile throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".provider", file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            // A wildcard MIME type lets any app that accepts ACTION_SEND with a stream appear in
            // the chooser.
            shareIntent.setType("*/*");

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // These flags let the receiving app open the content URI without holding storage
            // permission itself.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
              // The read grant is repeated on the chooser intent so the permission carries through
              // to the app the user picks.
              Intent chooserIntent = Intent.createChooser(shareIntent, "Share File...")
                  .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
              context.startActivity(chooserIntent);
            } catch (ActivityNotFoundException ex) {
            }
          }
        });

        break;

      case R.layout.list_item_share_file:
        final SelectableItem section = (SelectableItem) items.get(position);
        holder.sectionTitleView.setText(section.getName());
        holder.sectionTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            listener.onGroupClicked(section);
          }
        });

        // The old listener is removed before setChecked, so restoring a recycled toggle's state
        // does not fire a listener still bound to another section and report a change nobody made.
        holder.sectionToggle.setOnCheckedChangeListener(null);
        holder.sectionToggle.setChecked(section.selected);
        holder.sectionToggle.setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                callback.onItemChecked(section, isChecked);
              }
            });
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    if (isShareItem(position)) {
      return R.layout.list_item_share_file;
    } else {
      return R.layout.list_item_file;
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is a layout id, so it can be inflated directly; the holder keeps it so binding can
    // pick the matching branch.
    return new ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false), viewType);
  }

  /**
   * Only the views for its own layout are looked up; the other pair of fields stays null.
   */
  protected static class ViewHolder extends RecyclerView.ViewHolder {

    int viewType;
    View itemView;
    TextView fileNameView;
    TextView sectionTitleView;
    Button shareButton;
    ToggleButton sectionToggle;

    public ViewHolder(View itemView, int viewType) {
      super(itemView);
      this.viewType = viewType;
      this.itemView = itemView;
      if (viewType == R.layout.list_item_file) {
        fileNameView = (TextView) itemView.findViewById(R.id.tv_file_name);
        shareButton = (Button) itemView.findViewById(R.id.btn_share);
      } else {
        sectionTitleView = (TextView) itemView.findViewById(R.id.text_section);
        sectionToggle = (ToggleButton) itemView.findViewById(R.id.toggle_button_section);
      }
    }
  }
}
