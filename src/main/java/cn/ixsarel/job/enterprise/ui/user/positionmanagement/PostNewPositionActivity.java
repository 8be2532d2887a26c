/*
 * Collects the fields of a new job posting on one form and sends them to the presenter as a single
 * PosInfo2ServerModel. The model is created in initData with the corp and sub-account ids. It is
 * then filled from three sources: text watchers mirror the name, description, requirement and
 * salary fields; wheel dialogs write the property, experience, education and major keys; and
 * onActivityResult writes the category, highlight and address picks returned by other screens.
 * Address picks live only as a tag on txtAddress until save turns them into id strings. The submit
 * menu item runs save, which checks the fields in a fixed order and stops with a toast at the
 * first gap.
 */
package cn.ixsarel.job.enterprise.ui.user.positionmanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.dialog.CustomWheelDialog;
import cn.solraren.job.library.model.CompanyContactsModel;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.ui.base.PositionSelActivity;
import cn.solraren.job.library.ui.base.ProvincesActivity;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.viewmodel.PosInfo2ServerModel;
import cn.solraren.job.library.viewmodel.PosModel;
import cn.solraren.job.library.viewmodel.QuModel;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.kit.CustomDialogUtils;
import cn.ixsarel.job.enterprise.ui.present.PostNewPositionPresent;
import cn.ixsarel.job.enterprise.ui.talents.SetLightSpotActivity;

import com.xl.library.router.Router;
import com.xl.library.utils.ListUtils;
import com.xl.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 发布新职位
 */
public class PostNewPositionActivity extends ToolBarActivity<PostNewPositionPresent> {

    /**
     * Request codes passed with each picker launch. onActivityResult switches on them to tell
     * which picker answered, so the three values must stay distinct.
     */
    private static final int REQUEST_SELECT_POS = 100;   //select position
    private static final int REQUEST_SELECT_SPOTS = 101;   //light spots
    private static final int REQUEST_SELECT_ADDRESS = 102; //select address

    @BindView(R.id.edit_pos_name)
    EditText editPosName;
    @BindView(R.id.txt_pro_class)
    TextView txtProType;//职位类别
    @BindView(R.id.txt_pro_property)
    TextView txtProProperty;//职业性质
    @BindView(R.id.txt_min_salary)
    TextView txtMinSalary;
    @BindView(R.id.txt_max_salary)
    TextView txtMaxSalary;
    @BindView(R.id.txt_work_experience)
    TextView txtWorkExperience;
    @BindView(R.id.txt_edu_background)
    TextView txtEduBackground;
    @BindView(R.id.txt_major)
    TextView txtMajor;//专业
    @BindView(R.id.txt_evaluate)
    TextView txtEvaluate;//评价
    @BindView(R.id.txt_address)
    TextView txtAddress;//地址
    @BindView(R.id.edit_desc)
    EditText editDesc;
    @BindView(R.id.edit_require)
    EditText editRequire;

    MenuItem mSubmitMenu;
    /**
     * The one request object that every watcher, dialog callback and result handler writes into.
     * It exists only after initData has run.
     */
    private PosInfo2ServerModel posInfo2ServerModel;
    /**
     * Last keys picked in the property, experience and education dialogs. Each is handed back to
     * its dialog on the next open, and is null until the first pick.
     */
    String proProperty;//职业性质
    String workExperience;//工作经验
    String educationBackground;//学历

    /**
     * Highlights chosen on SetLightSpotActivity. The list starts empty and is passed to that
     * screen on every launch.
     */
    private ArrayList<ItemData> spots = new ArrayList<>();

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(PostNewPositionActivity.class).launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        long corpId = BGApplication.getContext().getCorpId();
        CompanyContactsModel company = BGApplication.getContext().getCompanyContactsInfo();
        posInfo2ServerModel = new PosInfo2ServerModel();
        // A sub-account takes its corp id from the contacts record, and any other account takes
        // the application-level corp id. Both branches copy the same sub-account id.
        if (company.isSubAccount()) {
            posInfo2ServerModel.setCorp_Id(company.getCrop_ID());
            posInfo2ServerModel.setSubAccountId(company.getSubAccountId());
        } else {
            posInfo2ServerModel.setCorp_Id(corpId);
            posInfo2ServerModel.setSubAccountId(company.getSubAccountId());
        }

        // Listeners are attached only after the model has been created, because each one writes
        // into it.
        editPosName.addTextChangedListener(posNameWatcher);
        txtMaxSalary.addTextChangedListener(maxSalaryWatcher);
        txtMinSalary.addTextChangedListener(minSalaryWatcher);
        editDesc.addTextChangedListener(descWatcher);
        editRequire.addTextChangedListener(requirementWatcher);
    }

    @OnClick({R.id.txt_pro_property,R.id.txt_work_experience,R.id.txt_edu_background, R.id.txt_major, R.id.txt_pro_class, R.id.txt_evaluate, R.id.txt_address})
    public void onViewClicked(View view) {
        String specialtyList = null;
        FragmentManager fm = getSupportFragmentManager();
        switch (view.getId()) {
            case R.id.txt_pro_class:
                // The result comes back in onActivityResult under REQUEST_SELECT_POS.
                PositionSelActivity.launch(context, "选择职位类别", null, 1, REQUEST_SELECT_POS);
                break;
            case R.id.txt_pro_property:
                CustomDialogUtils.showPosTypeDialog(proProperty, fm, new CustomWheelDialog.IDialogCallBack() {
                    @Override
                    public void onClickCallBack(ItemData item, int position) {
                        // The key is kept both in the field, to reopen the dialog on it, and in
                        // the model. The visible label is the item's value.
                        proProperty = item.getKey();
                        posInfo2ServerModel.setZWType(item.getKey());
                        txtProProperty.setText(item.getValue());
                    }
                });
                break;
            case R.id.txt_work_experience:
                CustomDialogUtils.showWorkYearDialog(workExperience,fm, new CustomWheelDialog.IDialogCallBack() {
                    @Override
                    public void onClickCallBack(ItemData item, int position) {
                        workExperience = item.getKey();
                        // The key is parsed as an int, so work-year keys have to be numeric
                        // strings. Education keys below follow the same rule.
                        posInfo2ServerModel.setWorkYear_Id(Integer.parseInt(item.getKey()));
                        txtWorkExperience.setText(item.getValue());
                    }
                });
                break;
            case R.id.txt_edu_background:
                CustomDialogUtils.showXueLiDialog(educationBackground,fm, new CustomWheelDialog.IDialogCallBack() {
                    @Override
                    public void onClickCallBack(ItemData item, int position) {
                        educationBackground = item.getKey();
                        posInfo2ServerModel.setXueLi_Id(Integer.parseInt(item.getKey()));
                        txtEduBackground.setText(item.getValue());
                    }
                });
                break;
            case R.id.txt_major:
                // The major dialog reads its current selection from the model itself rather than
                // from a separate field.
                if (posInfo2ServerModel != null) {
                    specialtyList = posInfo2ServerModel.getSpecialtyList();
                }
                CustomDialogUtils.showSpecialtyDialog(specialtyList, fm, new CustomWheelDialog.IDialogCallBack() {
                    @Override
                    public void onClickCallBack(ItemData item, int position) {
                        posInfo2ServerModel.setSpecialtyList(item.getKey());
                        txtMajor.setText(item.getValue());
                    }
                });
                break;
            case R.id.txt_evaluate:
                // The current highlights go out with the launch, so the picker opens with the
                // earlier choice.
                SetLightSpotActivity.launch(context, spots, REQUEST_SELECT_SPOTS);
                break;
            case R.id.txt_address:
                ProvincesActivity.launch(context, "选择工作地点", "", "", "", REQUEST_SELECT_ADDRESS);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submit item is looked up once super has built the menu, then relabelled 发布. Its
        // clicks arrive in onOptionsItemSelected.
        boolean flag = super.onCreateOptionsMenu(menu);
        mSubmitMenu = menu.findItem(R.id.action_submit);
        mSubmitMenu.setTitle("发布");
        return flag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the submit item is handled here; every other item falls through to the base class.
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_submit:
                save();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Checks run in this order: name, category, property, minimum salary, maximum salary, address.
     * The first missing one shows its toast and returns, so createOrUpdateRecruit runs only when
     * all are present. Name and category are read from the model; the rest are read from the
     * views.
     */
    public void save() {
        if (TextUtils.isEmpty(posInfo2ServerModel.getMingCheng())) {
            showToast("请输入职位名称");
            return;
        }
        if (TextUtils.isEmpty(posInfo2ServerModel.getBigClass())) {
            showToast("请选择职位类别");
            return;
        }
        if (TextUtils.isEmpty(txtProProperty.getText())) {
            showToast("请选择职业性质");
            return;
        }
        if (TextUtils.isEmpty(txtMinSalary.getText())) {
            showToast("请输入最低月薪");
            return;
        }
        // Salaries are re-read from the view text here because the salary watchers skip empty
        // text, which can leave an earlier number in the model after a field is cleared.
        posInfo2ServerModel.setMinSalary(new Integer(txtMinSalary.getText().toString()));

        if (TextUtils.isEmpty(txtMaxSalary.getText())) {
            showToast("请输入最高月薪");
            return;
        }
        posInfo2ServerModel.setMaxSalary(new Integer(txtMaxSalary.getText().toString()));

        // Null when no address was picked. Otherwise it is a map keyed Provinces, Cites and Qus,
        // each holding a list of ids.
        Map<String, ArrayList<String>> expectAddress = getAddressTag();//必选
        if (expectAddress == null || expectAddress.isEmpty()) {
            showToast("请选择工作地点");
            return;
        }
        // Each level's id list is joined with commas into one string for the request.
        posInfo2ServerModel.setSheng_Id(StringUtils.joinStr(expectAddress.get("Provinces"), ","));
        posInfo2ServerModel.setCity_Id(StringUtils.joinStr(expectAddress.get("Cites"), ","));
        posInfo2ServerModel.setQu_Id(StringUtils.joinStr(expectAddress.get("Qus"), ","));

        getP().createOrUpdateRecruit(posInfo2ServerModel);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_submit;
    }

    @Override
    public PostNewPositionPresent newP() {
        return new PostNewPositionPresent();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_post_new_position;
    }

    /**
     * Each watcher acts only in afterTextChanged, copying the whole current text into the model on
     * every edit.
     */
    private TextWatcher posNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            posInfo2ServerModel.setMingCheng(s.toString());
        }
    };

    private TextWatcher descWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            posInfo2ServerModel.setDesc(s.toString());
        }
    };

    private TextWatcher requirementWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            posInfo2ServerModel.setRequirement(s.toString());
        }
    };

    private TextWatcher minSalaryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is skipped, so deleting the number leaves the last value in the model.
            // save covers this by reading the view again.
            if (!TextUtils.isEmpty(s.toString())) {
                posInfo2ServerModel.setMinSalary(new Integer(s.toString()));
            }
        }
    };

    private TextWatcher maxSalaryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                posInfo2ServerModel.setMaxSalary(new Integer(s.toString()));
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_POS:
                if (data != null) {
                    // All three pickers return their picks under the same extra key, with a
                    // different element type for each request code.
                    ArrayList<PosModel> selectedIds = (ArrayList<PosModel>) data.getSerializableExtra("selectedIds");
                    if (selectedIds != null && selectedIds.size() > 0) {
                        // Names, ids and parent ids are each appended with a trailing comma, and
                        // the text up to the last comma is kept. Picks A and B give "A,B," and
                        // then "A,B". The parent ids become BigClass, which save checks as the
                        // category.
                        StringBuffer posBuf = new StringBuffer();
                        StringBuffer idsBuf = new StringBuffer();
                        StringBuffer pidsBuf = new StringBuffer();
                        for (PosModel posModel : selectedIds) {
                            posBuf.append(posModel.getName() + ",");
                            idsBuf.append(posModel.getId() + ",");
                            pidsBuf.append(posModel.getParentId() + ",");
                        }
                        txtProType.setText(posBuf.substring(0, posBuf.lastIndexOf(",")));
                        posInfo2ServerModel.setSmallClass(idsBuf.substring(0, idsBuf.lastIndexOf(",")));
                        posInfo2ServerModel.setBigClass(pidsBuf.substring(0, pidsBuf.lastIndexOf(",")));
                    }
                }
                break;
            case REQUEST_SELECT_SPOTS:
                if (data != null) {
                    ArrayList<ItemData> selectedSpots = (ArrayList<ItemData>) data.getSerializableExtra("selectedIds");
                    // An empty result keeps the earlier highlights. Three picks show 已选3个, and the
                    // same list goes back to the picker on the next launch.
                    if (selectedSpots != null && selectedSpots.size() > 0) {
                        spots = selectedSpots;
                        txtEvaluate.setText("已选" + selectedSpots.size() + "个");
                        posInfo2ServerModel.setJobLabelList(spots);
                    }
                }
                break;
            case REQUEST_SELECT_ADDRESS:
                if (data != null) {
                    ArrayList<QuModel> address = (ArrayList<QuModel>) data.getSerializableExtra("selectedIds");
                    // An empty result leaves the earlier address tag in place.
                    if (address != null && address.size() > 0) {
                        setAddressTag(address);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void showSuccess(Map<String, Integer> response) {
        // Closes the form by finishing the activity.
        finish();
    }

    private void setAddressTag(ArrayList<QuModel> tag) {
        // The picked list is stored as the view's tag, which is the only place the address choice
        // is kept. getAddressTag reads it back during save.
        txtAddress.setTag(tag);
        txtAddress.setText(QuModel.getAddressInfo(tag));
    }

    private Map<String, ArrayList<String>> getAddressTag() {
        Map<String, ArrayList<String>> addressIds = null;
        // Returns null unless the tag is a non-empty list. QuModel.getAddressIds converts that
        // list into the id map that save reads.
        if (txtAddress.getTag() instanceof ArrayList && !ListUtils.isEmpty((ArrayList) txtAddress.getTag())) {
            ArrayList<QuModel> tag = (ArrayList<QuModel>) txtAddress.getTag();
            addressIds = QuModel.getAddressIds(tag);
        }
        return addressIds;
    }

}
