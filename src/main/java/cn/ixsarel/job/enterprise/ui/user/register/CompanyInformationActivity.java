/*
 * Collects a company's profile during registration and submits it through
 * PerfectCompanyInfoPresent, which newP builds from the LoginModel that launch puts in the intent.
 * Three wheel dialogs and a province picker fill read-only fields. Each one stores the shown text
 * with setText and the chosen key, or the QuModel, in the view's tag. The photo grid starts
 * PhotoUtil; its results come back through onActivityResult to callback, which shows the pictures
 * and hands the compressed paths to the presenter. Every input path ends in changeSaveState, which
 * enables submit only once all fields are filled and a photo result has arrived.
 */
package cn.ixsarel.job.enterprise.ui.user.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.adapter.PhotoSelectAdapter;
import cn.solraren.job.library.dialog.CustomWheelDialog;
import cn.solraren.job.library.model.LoginModel;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.ui.base.ProvincesActivity;
import cn.solraren.job.library.ui.base.ToolBarActivityB;
import cn.solraren.job.library.view.MultiPickerResultView;
import cn.solraren.job.library.viewmodel.QuModel;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.kit.CustomDialogUtils;
import cn.ixsarel.job.enterprise.ui.present.PerfectCompanyInfoPresent;

import com.hss01248.photoouter.PhotoCallback;
import com.hss01248.photoouter.PhotoUtil;
import com.hss01248.photoouter.ProxyTools;
import com.orhanobut.logger.Logger;
import com.xl.library.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善公司信息
 */
public class CompanyInformationActivity extends ToolBarActivityB<PerfectCompanyInfoPresent> {

    @BindView(R.id.company_name)
    EditText mCompanyName;
    @BindView(R.id.scale_of_company)
    TextView mScaleOfCompany;
    @BindView(R.id.nature_of_business)
    TextView mNatureOfBusiness;
    @BindView(R.id.text_area)
    TextView mTextArea;
    @BindView(R.id.contact_address)
    EditText mContactAddress;
    @BindView(R.id.company_profile)
    EditText mCompanyProfile;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R.id.industry_involved)
    TextView mIndustryInvolved;
    /**
     * Province, city and district ids copied from the chosen QuModel in setAddressTag and sent on
     * submit. They stay null until an address is picked and keep their last values when the pick
     * is cleared.
     */
    String shengsCode;
    String citiesCode;
    String qusCode;
    @BindView(R.id.recycler_view)
    MultiPickerResultView mRecyclerView;
    /**
     * Intent of the last OK result whose request code was not 2001. changeSaveState only checks
     * that it is non-null, so it marks that a photo result has arrived.
     */
    Intent photoData;

    /**
     * Stores the LoginModel under the key "Model", which newP reads back. The two keys must match
     * or the presenter receives null.
     */
    public static void launch(Activity activity,LoginModel loginModel) {
        Router.newIntent(activity).to(CompanyInformationActivity.class).putSerializable("Model",loginModel).launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mRootLayout.setBackgroundResource(android.R.color.white);
        // Hides the toolbar's up arrow, so this screen offers no toolbar back navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        mRecyclerView.init(this, 1, null, 6);
        // Tapping the grid reopens PhotoUtil with the currently shown paths preselected, allows up
        // to 6 pictures, crops with an oval mask when only one is chosen and compresses the
        // result. The result returns with request code 0x21 through onActivityResult.
        mRecyclerView.setOnItemClickListener(new PhotoSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> photos) {
                Logger.d("photos:" + photos);
                PhotoUtil.begin().setMaxSelectCount(6).setNeedCropWhenOne(true).setSelectedPaths(photos).setNeedCompress(true).setCropMuskOval()
                .start(CompanyInformationActivity.this, 0x21, callback);
            }
        });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // All three free-text fields share one watcher, so every edit re-evaluates the submit
        // button.
        mCompanyName.addTextChangedListener(mTextWatcher);
        mContactAddress.addTextChangedListener(mTextWatcher);
        mCompanyProfile.addTextChangedListener(mTextWatcher);
        // Run once after wiring so the button starts disabled while the fields are still empty.
        changeSaveState();
    }

    @OnClick({R.id.nature_of_business, R.id.industry_involved, R.id.scale_of_company, R.id.text_area, R.id.submit_btn})
    public void onViewClicked(View view) {
        FragmentManager fm = getSupportFragmentManager();
        switch (view.getId()) {
            case R.id.nature_of_business:
                // Passes the current key from the tag so the dialog can preselect it, or null when
                // nothing has been picked yet. The callback writes the text and key and then
                // re-checks the button.
                CustomDialogUtils.showXingZhiDialog((!(mNatureOfBusiness.getTag() instanceof String) ? null : mNatureOfBusiness.getTag().toString()), fm, new CustomWheelDialog.IDialogCallBack() {
                    @Override
                    public void onClickCallBack(ItemData item, int buttonType) {
                        mNatureOfBusiness.setText(item.getValue());
                        mNatureOfBusiness.setTag(item.getKey());
                        changeSaveState();
                    }
                });
                break;
            case R.id.industry_involved:
                // Same pattern for industry, but changeSaveState checks this field's text rather
                // than its tag.
                CustomDialogUtils.showHangYeDialog((!(mIndustryInvolved.getTag() instanceof String) ? null : mIndustryInvolved.getTag().toString()),fm, new CustomWheelDialog.IDialogCallBack() {
                    @Override
                    public void onClickCallBack(ItemData item, int buttonType) {
                        mIndustryInvolved.setText(item.getValue());
                        mIndustryInvolved.setTag(item.getKey());
                        changeSaveState();
                    }
                });
                break;
            case R.id.scale_of_company:
                // Same pattern for company scale, whose key in the tag is what submit sends.
                CustomDialogUtils.showGuiMoDialog((!(mScaleOfCompany.getTag() instanceof String) ? null : mScaleOfCompany.getTag().toString()), fm, new CustomWheelDialog.IDialogCallBack() {
                    @Override
                    public void onClickCallBack(ItemData item, int buttonType) {
                        mScaleOfCompany.setText(item.getValue());
                        mScaleOfCompany.setTag(item.getKey());
                        changeSaveState();
                    }
                });
                break;
            case R.id.text_area:
                String shengs = null;
                String cities = null;
                String qus = null;
                // Prefills the picker with the current province, city and district, or with nulls
                // on first use. 2001 is the request code that onActivityResult matches to read the
                // chosen address.
                QuModel quModel = getAddressTag();
                if (quModel != null) {
                    shengs = quModel.getProvinceId();
                    cities = quModel.getCityId();
                    qus = quModel.getKey();
                }
                ProvincesActivity.launch(context, "公司地址", shengs, cities,qus, 2001);
                break;
            case R.id.submit_btn:
                    // Submit sends the nature's display text but the industry and scale keys from
                    // the tags, plus the address codes held in the fields. Reading the scale tag
                    // without a type check depends on the button being enabled only after
                    // changeSaveState saw a String tag there.
                    String companyName=mCompanyName.getText().toString();
                    String companyXingzhi=mNatureOfBusiness.getText().toString();
                    String companyGuiMo=mScaleOfCompany.getTag().toString();
                    String companyDiZhi=mContactAddress.getText().toString();
                    String companyJianJie=mCompanyProfile.getText().toString();
                    String   companyHangYe =(!(mIndustryInvolved.getTag() instanceof String) ? null : mIndustryInvolved.getTag().toString());
                   getP().improveCompanyInformation(companyName,companyXingzhi,companyHangYe,companyGuiMo,shengsCode,citiesCode,qusCode,companyDiZhi,companyJianJie);
                break;
        }
    }

    /**
     * 选中地址
     */
    private void setAddressTag(QuModel quModel) {
        // The tag keeps the whole QuModel so getAddressTag can rebuild the picker's preselection.
        // The ids are copied into fields for submit.
        mTextArea.setTag(quModel);

        if (quModel != null) {
            mTextArea.setText(quModel.showFullName());
            shengsCode=quModel.getProvinceId();
            citiesCode=quModel.getCityId();
            qusCode=quModel.getKey();
        } else {
            mTextArea.setText(null);
        }
    }

    /**
     * 获取地址选中的对象
     */
    private QuModel getAddressTag() {
        // Gives null when no address has been chosen, since the tag is then unset or not a
        // QuModel.
        return mTextArea.getTag() instanceof QuModel ? (QuModel) mTextArea.getTag() : null;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode:" + requestCode + ", resultCode: " + resultCode);
        // Only OK results are handled, so a cancelled picker leaves the fields and photoData
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2001) {
                // The picker returns a list under "selectedIds" and only its first entry is used.
                // A null or empty list clears the address.
                ArrayList<QuModel> address = (ArrayList<QuModel>) data.getSerializableExtra("selectedIds");
                if (address != null && !address.isEmpty()) {
                    setAddressTag(address.get(0));
                } else {
                    setAddressTag(null);
                }
            }
            else {
                // Any other request code is treated as a photo result. The intent is kept so
                // changeSaveState sees a photo, and it is passed to PhotoUtil, which was started
                // with callback.
                photoData=data;
                PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
            }

            // Re-evaluated after both kinds of result.
            changeSaveState();
        }
    }

    PhotoCallback callback = ProxyTools.getShowMethodInfoProxy(new PhotoCallback() {
        @Override
        public void onSuccessSingle(String originalPath, String compressedPath, int requestCode) {
        }

        // Shows the original paths in the grid and uploads the compressed copies through the
        // presenter.
        @Override
        public void onSuccessMulti(List<String> originalPaths, List<String> compressedPaths, int requestCode) {
            Logger.d("originalPaths:" + originalPaths);
            Logger.d("compressedPaths:" + compressedPaths);
            mRecyclerView.showPics(originalPaths);
            getP().uploadImg(compressedPaths);
        }

        @Override
        public void onCancel(int requestCode) {

        }

        @Override
        public void onFail(String msg, Throwable t, int requestCode) {
            // On failure it shows the message, empties the grid and passes null to uploadImg.
            showToast(msg);

            mRecyclerView.refresh(null);
            getP().uploadImg(null);
        }
    });

    /**
     * Only afterTextChanged does work: it re-checks the button after each edit.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            changeSaveState();
        }
    };

    /**
     * Enables submit only when name, contact address and profile are non-empty, nature and scale
     * carry non-empty String keys, industry and area show text, and photoData is set. For example,
     * if every field is filled but no photo result has come back, enable stays false.
     */
    private void changeSaveState() {
        boolean enable = false;
        if (!TextUtils.isEmpty(mCompanyName.getText().toString())
            && mNatureOfBusiness.getTag() instanceof String && !TextUtils.isEmpty(mNatureOfBusiness.getTag().toString())
            && !TextUtils.isEmpty(mIndustryInvolved.getText().toString())
            && mScaleOfCompany.getTag() instanceof String && !TextUtils.isEmpty( mScaleOfCompany.getTag().toString())
            && !TextUtils.isEmpty(mTextArea.getText().toString())
            && !TextUtils.isEmpty(mContactAddress.getText().toString())
            && !TextUtils.isEmpty(mCompanyProfile.getText().toString())
            && photoData!=null) {
            enable = true;
        }

        // Skips the update when the button field is null, as it is after unbind.
        if (mSubmitBtn != null) {
            mSubmitBtn.setEnabled(enable);
        }
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_company_information_steps_one;
    }

    @Override
    public PerfectCompanyInfoPresent newP() {
        // Reads the LoginModel that launch stored under "Model" and builds the presenter with it.
        LoginModel loginModel=(LoginModel)getIntent().getSerializableExtra("Model");
        return new PerfectCompanyInfoPresent(loginModel);
    }

}
