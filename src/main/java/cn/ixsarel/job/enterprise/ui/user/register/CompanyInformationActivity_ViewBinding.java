/*
 * Connects CompanyInformationActivity's annotated fields to the views under a given root and
 * routes clicks on five of them to onViewClicked. The constructor looks up each view by id, casts
 * it to the field's type and assigns it. For each clickable view it also keeps the view in a
 * private field so unbind can detach its listener. unbind reverses all of this once, nulling the
 * activity's fields and the listeners.
 */
package cn.ixsarel.job.enterprise.ui.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.view.MultiPickerResultView;
import cn.ixsarel.job.enterprise.R;

public class CompanyInformationActivity_ViewBinding<T extends CompanyInformationActivity> implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These five fields each keep one clickable view so unbind can remove its listener. In order
   * they hold scale, nature, area, submit and industry.
   */
  private View view2131689740;

  private View view2131689737;

  private View view2131689741;

  private View view2131689745;

  private View view2131689738;

  @UiThread
  public CompanyInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming the field when the id is missing or the view's type
    // differs, so a layout mismatch surfaces at bind time rather than on first use.
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.scale_of_company, "field 'mScaleOfCompany' and method 'onViewClicked'");
    target.mScaleOfCompany = Utils.castView(view, R.id.scale_of_company, "field 'mScaleOfCompany'", TextView.class);
    view2131689740 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and passes the clicked view on.
    // onViewClicked then picks the action by switching on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nature_of_business, "field 'mNatureOfBusiness' and method 'onViewClicked'");
    target.mNatureOfBusiness = Utils.castView(view, R.id.nature_of_business, "field 'mNatureOfBusiness'", TextView.class);
    view2131689737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_area, "field 'mTextArea' and method 'onViewClicked'");
    target.mTextArea = Utils.castView(view, R.id.text_area, "field 'mTextArea'", TextView.class);
    view2131689741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContactAddress = Utils.findRequiredViewAsType(source, R.id.contact_address, "field 'mContactAddress'", EditText.class);
    target.mCompanyProfile = Utils.findRequiredViewAsType(source, R.id.company_profile, "field 'mCompanyProfile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onViewClicked'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    view2131689745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.industry_involved, "field 'mIndustryInvolved' and method 'onViewClicked'");
    target.mIndustryInvolved = Utils.castView(view, R.id.industry_involved, "field 'mIndustryInvolved'", TextView.class);
    view2131689738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The photo grid gets no click listener here; its item clicks are set in initData.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MultiPickerResultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCompanyName = null;
    target.mScaleOfCompany = null;
    target.mNatureOfBusiness = null;
    target.mTextArea = null;
    target.mContactAddress = null;
    target.mCompanyProfile = null;
    target.mSubmitBtn = null;
    target.mIndustryInvolved = null;
    target.mRecyclerView = null;

    // Each listener is removed and its view reference dropped so the views stop holding the
    // activity.
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
    view2131689737.setOnClickListener(null);
    view2131689737 = null;
    view2131689741.setOnClickListener(null);
    view2131689741 = null;
    view2131689745.setOnClickListener(null);
    view2131689745 = null;
    view2131689738.setOnClickListener(null);
    view2131689738 = null;

    this.target = null;
  }
}
