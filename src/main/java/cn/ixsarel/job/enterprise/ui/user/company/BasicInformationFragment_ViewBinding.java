/*
 * Connects BasicInformationFragment's fields to views in an inflated layout and routes clicks on
 * four of them to onViewClicked. The constructor finds each required id under source, casts the
 * view to the field's type and stores it on the target. The four clickable views are also kept
 * here so unbind can detach their listeners. unbind clears every target field and listener, and it
 * may run only once.
 */
package cn.ixsarel.job.enterprise.ui.user.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.view.StateTextBtn;
import cn.ixsarel.job.enterprise.R;

public class BasicInformationFragment_ViewBinding<T extends BasicInformationFragment> implements Unbinder {
    /**
     * This is the fragment being bound. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    protected T target;

    /**
     * These four fields hold the clickable views themselves, so their listeners can still be
     * removed after the target's fields are nulled.
     */
    private View view2131689740;

    private View view2131689741;

    private View view2131689737;

    private View view2131689946;

    @UiThread
    public BasicInformationFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout, and castView fails if the
        // view is not a TextView. The description names both the field and the click method that
        // need this view.
        view = Utils.findRequiredView(source, R.id.scale_of_company, "field 'mScaleOfCompany' and method 'onViewClicked'");
        target.mScaleOfCompany = Utils.castView(view, R.id.scale_of_company, "field 'mScaleOfCompany'", TextView.class);
        view2131689740 = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so a double tap does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one step, since no separate
        // reference to them is needed.
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.text_area, "field 'mTextArea' and method 'onViewClicked'");
        target.mTextArea = Utils.castView(view, R.id.text_area, "field 'mTextArea'", TextView.class);
        view2131689741 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.nature_of_business, "field 'mNatureOfBusiness' and method 'onViewClicked'");
        target.mNatureOfBusiness = Utils.castView(view, R.id.nature_of_business, "field 'mNatureOfBusiness'", TextView.class);
        view2131689737 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.industry, "field 'mIndustry' and method 'onViewClicked'");
        target.mIndustry = Utils.castView(view, R.id.industry, "field 'mIndustry'", TextView.class);
        view2131689946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCompanyDesc = Utils.findRequiredViewAsType(source, R.id.company_desc, "field 'mCompanyDesc'", EditText.class);
        target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'mSubmitBtn'", StateTextBtn.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mScaleOfCompany = null;
        target.mName = null;
        target.mTextArea = null;
        target.mAddress = null;
        target.mNatureOfBusiness = null;
        target.mIndustry = null;
        target.mCompanyDesc = null;
        target.mSubmitBtn = null;

        // The anonymous listeners capture the fragment. Removing them from the views, then
        // dropping the view references, leaves the views holding no path back to it.
        view2131689740.setOnClickListener(null);
        view2131689740 = null;
        view2131689741.setOnClickListener(null);
        view2131689741 = null;
        view2131689737.setOnClickListener(null);
        view2131689737 = null;
        view2131689946.setOnClickListener(null);
        view2131689946 = null;

        this.target = null;
    }
}
