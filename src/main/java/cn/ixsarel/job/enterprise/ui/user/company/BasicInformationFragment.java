/*
 * Displays the company's registered details as a read-only page. initData asks
 * CorpInformationPresent to query the company info, then disables the editable fields and hides
 * the submit button, since nothing here is sent back. showCompanyDetail takes the resulting model,
 * caches it in the application object and fills each view. The area text comes from resolving the
 * province, city and district ids through Dictionary.
 */
package cn.ixsarel.job.enterprise.ui.user.company;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.model.CompanyDetailModel;
import cn.solraren.job.library.service.Dictionary;
import cn.solraren.job.library.ui.base.BaseFragment;
import cn.solraren.job.library.view.StateTextBtn;
import cn.solraren.job.library.viewmodel.QuModel;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.ui.present.CorpInformationPresent;

/**
 * description：基本信息
 */
public class BasicInformationFragment extends BaseFragment<CorpInformationPresent> {


    @BindView(R.id.scale_of_company)
    TextView mScaleOfCompany;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.text_area)
    TextView mTextArea;
    @BindView(R.id.address)
    EditText mAddress;
    @BindView(R.id.nature_of_business)
    TextView mNatureOfBusiness;
    @BindView(R.id.industry)
    TextView mIndustry;
    @BindView(R.id.company_desc)
    EditText mCompanyDesc;
    @BindView(R.id.submit_btn)
    StateTextBtn mSubmitBtn;

    public static BasicInformationFragment newInstance() {
        return new BasicInformationFragment();
    }

    @Override
    public CorpInformationPresent newP() {
        return new CorpInformationPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().queryCompanyInfo();
        // Name, address and description are EditTexts in the layout, so they are disabled here to
        // make the page read-only.
        mName.setEnabled(false);
        mCompanyDesc.setEnabled(false);
        mAddress.setEnabled(false);

        // Clearing the hint stops an empty description box from showing an input prompt on a page
        // that cannot be edited.
        mCompanyDesc.setHint(null);

        mSubmitBtn.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.basic_information;
    }

    public void showCompanyDetail(CompanyDetailModel detailModel) {
        // The model is saved to the application first, so it is kept even if filling a view below
        // fails.
        BGApplication.getContext().saveCompanyDetail(detailModel);

        mName.setText(detailModel.getComName());
        // The three ids are resolved together, and showFullName on the resulting district model
        // supplies the area label.
        QuModel quModel = Dictionary.findQuById(detailModel.getSheng(), detailModel.getCity(), detailModel.getQu());
        mTextArea.setText(quModel.showFullName());
        mAddress.setText(detailModel.getAddress());
        mNatureOfBusiness.setText(detailModel.getXingzhi());
        mIndustry.setText(detailModel.getHangye());
        mScaleOfCompany.setText(detailModel.getYuangong());
        // isEmpty is true for both null and "", and either leaves the description blank. Any other
        // value is trimmed first, so "  abc " is shown as "abc".
        if (!TextUtils.isEmpty(detailModel.getComInfo())) {
            mCompanyDesc.setText(detailModel.getComInfo().trim());
        }
    }

    // The fields are read-only here, so clicks do nothing
    @OnClick({R.id.scale_of_company, R.id.text_area, R.id.industry, R.id.nature_of_business})
    public void onViewClicked(View view) {
        getActivity().getSupportFragmentManager();
        switch (view.getId()) {
            case R.id.scale_of_company:
                break;
            case R.id.text_area:
                break;
            case R.id.nature_of_business:
                break;
            case R.id.industry:
                break;
        }
    }


}
