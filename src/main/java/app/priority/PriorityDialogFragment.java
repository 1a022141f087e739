/*
 * Shows the priority list in a dialog that cannot be cancelled and is sized to 95% of the display
 * width. A caller hands loadPriorities a JSON array string. Gson parses it into PriorityItem
 * objects, a header row of type -1 is put first, and the list goes to the adapter field, which
 * onViewCreated attaches to the RecyclerView. Empty input or a parse failure dismisses the dialog,
 * and the cancel image dismisses it on click. Nearly every method catches and prints exceptions
 * instead of letting them escape.
 */
package app.priority;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DebugLog;
import app.log.FileLogger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;

import java.util.List;

/**
 * The Class PriorityDialogFragment is responsible for showing the order
 * priorities
 *
 */
public class PriorityDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The adapter is created with the fragment rather than in onViewCreated, so it exists whenever
     * loadPriorities runs.
     */
    private final PriorityAdapter adapter = new PriorityAdapter();
    private ImageView cancelButton;
    private RecyclerView priorityList;

    /**
     * Bind views.
     *
     * @param view the view
     */
    private void bindViews(final View view) {
        try {
            cancelButton = view.findViewById(R.id.image_view_cancel);
            priorityList = view.findViewById(R.id.priority_rv);
            // Once the adapter is attached, any list it already holds is displayed.
            priorityList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show toast.
     *
     * @param message the text message
     */
    private void showToast(final String message) {
        try {
            // Concatenating with "" turns a null message into the text "null" instead of passing
            // null to makeText.
            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the listeners.
     */
    private void setListeners() {
        try {
            cancelButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show toast on ui thread.
     *
     * @param message the message
     */
    public void showToastOnUiThread(final String message) {
        try {
            // The toast is skipped when the fragment has no activity or the activity is finishing.
            // Posting to the main looper lets callers on other threads show it.
            if (getActivity() != null && !getActivity().isFinishing()) {
                new Handler(getActivity().getMainLooper()).post(() -> showToast(message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submit list to the adapter
     *
     * @param listStr the list string to be submitted
     */
    public void loadPriorities(final String listStr) {
        try {
            // Null or "" is logged and closes the dialog without touching the adapter.
            if (TextUtils.isEmpty(listStr)) {
                FileLogger.logToFileOnly("PriorityDialogFragment", "submitList " + listStr);
                dismiss();
            } else {
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds PriorityItem
                // objects instead of generic maps.
                final List<PriorityItem> list = gson.fromJson(listStr, new TypeToken<List<PriorityItem>>() {
                }.getType());
                DebugLog.logMessage("PriorityDialogFragment", "submitList data " + list);
                // The JSON text null yields a null list and "[]" yields an empty one. Both leave
                // the adapter unchanged and the dialog open.
                if (list != null && !list.isEmpty()) {
                    // The header goes in at index 0 with type -1 so the adapter renders it as
                    // titles; for example, three parsed items become four rows with the header
                    // first.
                    list.add(0, new PriorityItem("Priority", "Order Type", -1));
                    adapter.submitList(list);
                }
            }
        } catch (Exception e) {
            // A malformed JSON string lands here: the user sees a toast, the dialog closes and the
            // exception is written to the log file.
            e.printStackTrace();
            showToastOnUiThread("Something went wrong!!");
            dismiss();
            FileLogger.logToFileOnly("PriorityDialogFragment", "submitList exception " + e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.image_view_cancel) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With both flags off, neither the back key nor a tap outside closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is discarded; the view actually used is inflated on the next line.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.priority_dialog_view, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // This runs on every resume, so the width is set again each time the dialog returns to
            // the foreground.
            Window window = getDialog().getWindow();
            Point size = new Point();
            WindowManager wm = window.getWindowManager();
            wm.getDefaultDisplay().getSize(size);
            // For example, a 1080-pixel-wide display gives 1080 × 0.95 = 1026 pixels; the int cast
            // truncates any fraction.
            int width = (int) (size.x * 0.95);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // bindViews must come first because setListeners uses the cancelButton it assigns.
            bindViews(view);
            setListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
