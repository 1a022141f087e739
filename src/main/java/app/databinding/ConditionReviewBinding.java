/*
 * Binds an inflated layout of 128 id-bearing views plus a RelativeLayout root to the typed fields
 * of ActivityRecordRiderFeedBinding, with no variables or expressions. The static table maps each
 * R.id to a slot index. The public constructor has ViewDataBinding.mapBindings fill a 129-slot
 * array from the view tree using that table. The private constructor casts each slot to its widget
 * type and passes them up in the order the superclass constructor declares. The only state is a
 * dirty flag: markDirty sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public class ConditionReviewBinding extends ActivityRecordRiderFeedBinding  {

    /**
     * No included layouts are registered, so mapBindings creates no nested bindings for this tree.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lookup from view id to slot in the bindings array, filled once in the static block before
     * any instance exists. Slot 0 is not a value here; the private constructor reads it separately
     * as the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are R.id values and values are array slots from 1 to 128. SparseIntArray.put
        // replaces an existing key, so a repeated id would keep only its last slot and leave the
        // earlier slot empty.
        sViewsWithIds = new SparseIntArray();
        // Worked example of the table: entirecontent goes to slot 1, and the private constructor
        // casts bindings[1] to LinearLayout; toolbar on the next line goes to slot 2 and is cast
        // to androidx.appcompat.widget.Toolbar.
        sViewsWithIds.put(com.pridatro.drarotro.R.id.entirecontent, 1);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.toolbar, 2);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.profilelogo, 3);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.toolbartitle, 4);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bikeimg, 5);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.ridernametitletv, 6);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.lay1, 7);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.riderphototitletv, 8);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.riderphototext, 9);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.cameralayout, 10);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.capturedimage, 11);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.inventorystatustv, 12);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.baglay1, 13);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bagtitletv, 14);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.typerel, 15);
        // Slot 16 is cast to SwitchCompat in the superclass call, so the view carrying this id
        // must be a SwitchCompat or a subclass of it, or construction throws ClassCastException.
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bagswitch, 16);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.baglayout, 17);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bagcleantv, 18);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.clearbaglay1, 19);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.clearbagtitletv, 20);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.clearbagspinrel, 21);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.clearbagcheckbox, 22);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.inpropershapelay1, 23);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.inpropershapetitletv, 24);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.inpropershapespinrel, 25);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bagpropershapecheckbox, 26);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bagdirtylay1, 27);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bagdirtytitletv, 28);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bagdirtyspinrel, 29);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bagdirtycheckbox, 30);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bagconditiontv, 31);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bagconditionlay1, 32);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.perfectbagtitletv, 33);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.perfectbagspinrel, 34);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.perfectbagcheckbox, 35);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.sometearbaglay1, 36);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.sometearbagtitletv, 37);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.sometearbagspinrel, 38);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.sometearbagcheckbox, 39);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.lottornbaglay1, 40);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.lottornbagtitletv, 41);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.lottornbagspinrel, 42);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.lottornbagcheckbox, 43);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bagremarkslay1, 44);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bagremarkstitletv, 45);
        // bagremarksedittext goes to slot 46 and is cast to EditText; if either the slot number
        // here or the index in the constructor moves, the other must move with it.
        sViewsWithIds.put(com.pridatro.drarotro.R.id.bagremarksedittext, 46);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtlay1, 47);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirttitletv, 48);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtspinrel, 49);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtswitch, 50);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtlayout, 51);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtcleantv, 52);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.cleantshirtlay1, 53);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.cleantshirttitletv, 54);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.cleantshirtspinrel, 55);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.cleartshirtcheckbox, 56);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shirtinpropershapelay1, 57);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shirtinpropershapetitletv, 58);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shirtinshapespinrel, 59);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtpropershapeheckbox, 60);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtdirtylay1, 61);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtdirtytitletv, 62);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtdirtyspinrel, 63);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtdirtycheckbox, 64);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtconditiontv, 65);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtconditionlay1, 66);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.perfecttshirttitletv, 67);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.perfecttshirtspinrel, 68);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.perfecttshirtcheckbox, 69);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.someteartshirtlay1, 70);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.someteartshirttitletv, 71);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.someteartshirtspinrel, 72);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.someteartshirtcheckbox, 73);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.lottorntshirtlay1, 74);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.lottorntshirttitletv, 75);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.lottorntshirtspinrel, 76);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.lottorntshirtcheckbox, 77);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtremarkslay1, 78);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtremarkstitletv, 79);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.tshirtremarksedittext, 80);
        // The float group runs from slot 81 to 87; floatswitch at 84 is cast to SwitchCompat and
        // floatremarksedittext at 87 to EditText.
        sViewsWithIds.put(com.pridatro.drarotro.R.id.floatlay1, 81);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.floattitletv, 82);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.floatspinrel, 83);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.floatswitch, 84);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.floatremarkslay1, 85);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.floatremarkstitletv, 86);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.floatremarksedittext, 87);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.groominglay1, 88);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.groomingtitle, 89);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.groomingtitletv, 90);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoeslay1, 91);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoestitletv, 92);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.reviewlayout, 93);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoegoodlay, 94);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoegoodtitletv, 95);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoegoodrel, 96);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoegoodradio, 97);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoeaveragelay1, 98);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoeaveragetitletv, 99);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoeaveragerel, 100);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoeaverageradio, 101);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.badlay1, 102);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoebadtitletv, 103);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoebadrel, 104);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoebadradio, 105);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.shoestexttv, 106);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairlay1, 107);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairtitletv, 108);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairreviewlayout, 109);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairgoodlay, 110);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairgoodtitletv, 111);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairgoodrel, 112);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairgoodradio, 113);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairaveragelay1, 114);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairaveragetitletv, 115);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairaveragerel, 116);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairaverageradio, 117);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairbadlay1, 118);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairbadtitletv, 119);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairbadrel, 120);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairbadradio, 121);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.hairtexttv, 122);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.genericremarkslay1, 123);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.generictitle, 124);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.genericremarkstitletv, 125);
        sViewsWithIds.put(com.pridatro.drarotro.R.id.genericremarksedittext, 126);
        // The submit group takes the last two slots: submitbuttonlay at 127 is cast to
        // LinearLayout and submitbutton at 128 to Button.
        sViewsWithIds.put(com.pridatro.drarotro.R.id.submitbuttonlay, 127);
        // 128 is the highest slot, which is why the public constructor asks mapBindings for an
        // array of 129: indices 0 through 128.
        sViewsWithIds.put(com.pridatro.drarotro.R.id.submitbutton, 128);
    }
    /**
     * Dirty bits, read and written only inside synchronized(this). Starting at -1L (all bits set)
     * makes a fresh instance report pending bindings even before markDirty runs; 0 means nothing
     * is pending.
     */
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout mRoot;

    /**
     * Public entry point that maps the tree and delegates to the private constructor with the
     * filled array. A view whose id is in the table but not found under root leaves its slot null;
     * null casts without error and reaches the superclass as null.
     */
    public ConditionReviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 129, sIncludes, sViewsWithIds));
    }

    /**
     * With no variables or expressions to evaluate, running the bindings comes down to clearing
     * the dirty flag, so the next hasPendingBindings call returns false.
     */
    @Override
    protected void executeBindings() {
        // Uses the same instance lock as markDirty and hasPendingBindings, so the cleared value is
        // seen by the next reader that takes the lock.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Reports true while any dirty bit is set and false once executeBindings has stored 0. Trace:
     * -1L at construction, then 1L after markDirty, so true; after executeBindings it is 0, so
     * false. No included bindings are consulted, in line with the null sIncludes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flag read under the lock was 0.
        return false;
    }

    // Marks all bindings dirty and schedules a rebind.
    public void markDirty() {
        synchronized (this) {
            // One bit is enough here: executeBindings clears the whole word and hasPendingBindings
            // only tests for nonzero, so any nonzero value behaves the same.
            mDirtyFlags = 1L;
        }
        // Scheduling is left to ViewDataBinding.requestRebind. The flag is already set when it
        // runs, so the rebind it triggers finds work pending.
        requestRebind();
    }

    /**
     * Receives the array filled by mapBindings. Each argument after the 0 is one slot, cast to the
     * widget type the superclass expects and listed in the superclass parameter order rather than
     * by slot number.
     */
    private ConditionReviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first view argument is bindings[102], the badlay1 RelativeLayout, and the second is
        // bindings[18], the bagcleantv TextView; matching an argument to its view takes the table
        // above. Changing a widget's type in the layout requires changing its cast here, since a
        // mismatch throws ClassCastException during construction.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[102]
                , (android.widget.TextView) bindings[18]
                , (android.widget.RelativeLayout) bindings[32]
                , (android.widget.TextView) bindings[31]
                , (android.widget.RadioButton) bindings[30]
                , (android.widget.RelativeLayout) bindings[27]
                , (android.widget.RelativeLayout) bindings[29]
                , (android.widget.TextView) bindings[28]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.RadioButton) bindings[26]
                , (android.widget.EditText) bindings[46]
                , (android.widget.RelativeLayout) bindings[44]
                , (android.widget.TextView) bindings[45]
                , (androidx.appcompat.widget.SwitchCompat) bindings[16]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.RelativeLayout) bindings[53]
                , (android.widget.RelativeLayout) bindings[55]
                , (android.widget.TextView) bindings[54]
                , (android.widget.RadioButton) bindings[22]
                , (android.widget.RelativeLayout) bindings[19]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.TextView) bindings[20]
                , (android.widget.RadioButton) bindings[56]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[81]
                , (android.widget.EditText) bindings[87]
                , (android.widget.RelativeLayout) bindings[85]
                , (android.widget.TextView) bindings[86]
                , (android.widget.RelativeLayout) bindings[83]
                , (androidx.appcompat.widget.SwitchCompat) bindings[84]
                , (android.widget.TextView) bindings[82]
                , (android.widget.EditText) bindings[126]
                , (android.widget.RelativeLayout) bindings[123]
                , (android.widget.TextView) bindings[125]
                , (android.widget.RelativeLayout) bindings[124]
                , (android.widget.RelativeLayout) bindings[88]
                , (android.widget.RelativeLayout) bindings[89]
                , (android.widget.TextView) bindings[90]
                , (android.widget.RelativeLayout) bindings[114]
                , (android.widget.RadioButton) bindings[117]
                , (android.widget.RelativeLayout) bindings[116]
                , (android.widget.TextView) bindings[115]
                , (android.widget.RelativeLayout) bindings[118]
                , (android.widget.RadioButton) bindings[121]
                , (android.widget.RelativeLayout) bindings[120]
                , (android.widget.TextView) bindings[119]
                , (android.widget.RelativeLayout) bindings[110]
                , (android.widget.RadioButton) bindings[113]
                , (android.widget.RelativeLayout) bindings[112]
                , (android.widget.TextView) bindings[111]
                , (android.widget.RelativeLayout) bindings[107]
                , (android.widget.LinearLayout) bindings[109]
                , (android.widget.EditText) bindings[122]
                , (android.widget.TextView) bindings[108]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.RelativeLayout) bindings[25]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[12]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RadioButton) bindings[43]
                , (android.widget.RelativeLayout) bindings[40]
                , (android.widget.RelativeLayout) bindings[42]
                , (android.widget.TextView) bindings[41]
                , (android.widget.RadioButton) bindings[77]
                , (android.widget.RelativeLayout) bindings[74]
                , (android.widget.RelativeLayout) bindings[76]
                , (android.widget.TextView) bindings[75]
                , (android.widget.RadioButton) bindings[35]
                , (android.widget.RelativeLayout) bindings[34]
                , (android.widget.TextView) bindings[33]
                , (android.widget.RadioButton) bindings[69]
                , (android.widget.RelativeLayout) bindings[68]
                , (android.widget.TextView) bindings[67]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[93]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.RelativeLayout) bindings[57]
                , (android.widget.TextView) bindings[58]
                , (android.widget.RelativeLayout) bindings[59]
                , (android.widget.RelativeLayout) bindings[98]
                , (android.widget.RadioButton) bindings[101]
                , (android.widget.RelativeLayout) bindings[100]
                , (android.widget.TextView) bindings[99]
                , (android.widget.RadioButton) bindings[105]
                , (android.widget.RelativeLayout) bindings[104]
                , (android.widget.TextView) bindings[103]
                , (android.widget.RelativeLayout) bindings[94]
                , (android.widget.RadioButton) bindings[97]
                , (android.widget.RelativeLayout) bindings[96]
                , (android.widget.TextView) bindings[95]
                , (android.widget.RelativeLayout) bindings[91]
                , (android.widget.EditText) bindings[106]
                , (android.widget.TextView) bindings[92]
                , (android.widget.RadioButton) bindings[39]
                , (android.widget.RelativeLayout) bindings[36]
                , (android.widget.RelativeLayout) bindings[38]
                , (android.widget.TextView) bindings[37]
                , (android.widget.RadioButton) bindings[73]
                , (android.widget.RelativeLayout) bindings[70]
                , (android.widget.RelativeLayout) bindings[72]
                , (android.widget.TextView) bindings[71]
                , (android.widget.Button) bindings[128]
                , (android.widget.LinearLayout) bindings[127]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[52]
                , (android.widget.RelativeLayout) bindings[66]
                , (android.widget.TextView) bindings[65]
                , (android.widget.RadioButton) bindings[64]
                , (android.widget.RelativeLayout) bindings[61]
                , (android.widget.RelativeLayout) bindings[63]
                , (android.widget.TextView) bindings[62]
                , (android.widget.RelativeLayout) bindings[47]
                , (android.widget.LinearLayout) bindings[51]
                , (android.widget.RadioButton) bindings[60]
                , (android.widget.EditText) bindings[80]
                , (android.widget.RelativeLayout) bindings[78]
                , (android.widget.TextView) bindings[79]
                , (android.widget.RelativeLayout) bindings[49]
                , (androidx.appcompat.widget.SwitchCompat) bindings[50]
                , (android.widget.TextView) bindings[48]
                , (android.widget.RelativeLayout) bindings[15]
                );
        // Slot 0 has no entry in the id table, and no superclass argument takes bindings[0], so
        // the root RelativeLayout is kept only in mRoot.
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain view tag once mapping is finished; setRootTag then attaches the
        // binding.
        this.mRoot.setTag(null);
        // Stores this binding on the root view so it can be fetched from the view later, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Last step, after every field is assigned: schedules the first executeBindings, which
        // here only resets the flag to 0.
        markDirty();
    }

    /**
     * Forces a full rebind. With no expressions this only sets the flag and requests the rebind
     * through markDirty.
     */
    @Override
    public void invalidateAll() {
        markDirty();
    }

    /**
     * No variables are declared, so nothing is stored; the method returns true for every
     * variableId and value, null included.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No observable fields are tracked, so a change callback never marks this binding dirty and
     * the method always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
