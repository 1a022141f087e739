/*
 * Holds a document list and an empty-state text, and inflates the profile_document_layout layout
 * through the data binding library. inflate() forwards to inflateWithComponent() with the default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class  ProfileDocumentBinding extends ViewDataBinding {


    public final RecyclerView documentList;

    public final RobotoMediumTextView emptyText;

    protected ProfileDocumentBinding(Object obj, View view, int i, RecyclerView recyclerView, RobotoMediumTextView emptyText) {
        super(obj, view, i);
        this.documentList = recyclerView;
        this.emptyText = emptyText;
    }

    /**
     * The boolean is passed on as attachToParent. With true the root is added to viewGroup; with
     * false, viewGroup only supplies layout params.
     */
    public static ProfileDocumentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ProfileDocumentBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast throws ClassCastException if the binding the library creates for this layout is
        // not a ProfileDocumentBinding.
        return (ProfileDocumentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.profile_document_layout, viewGroup, z, obj);
    }
}
