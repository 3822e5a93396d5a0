/*
 * Shows and edits the signed-in user's profile: name, birthday, gender, region, slogan, masked
 * phone and avatar. Once ClientAuthorizeUtils supplies a uid, the presenter loads the profile and
 * hands it back through refreshUserInfo. That method fills each view from the server record,
 * falling back to ClientCenter's client user info. Each edit dialog updates its view and records
 * the changed field in mapUserInfo, which onDestroy sends to the presenter in one update. The
 * avatar is handled separately: permission check, camera or album, system crop, then an immediate
 * upload.
 */
package com.lzx.sdk.reader_business.ui.userinfo;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.ClientUserInfo;
import com.lzx.sdk.reader_business.entity.RegionBean;
import com.lzx.sdk.reader_business.entity.UserInfo;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.slslog.SlsLogger;
import com.lzx.sdk.reader_business.ui.dialog.RegionDialog;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseActivity;
import com.lzx.sdk.reader_business.utils.AlbumUriUtils;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.PermissionRequireUtils;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.lzx.sdk.reader_business.utils.dbUtils.RegionDbUtils;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoActivity extends MVPBaseActivity<UserInfoContract.View, UserInfoPresenter> implements UserInfoContract.View{
    private static final String TAG = "UserInfoActivity";
    /**
     * Request codes that onActivityResult uses to tell apart the camera, album and crop results;
     * the camera and album results both lead into cropPhoto.
     */
    public static final int  REQUEST_CODE_CAMERA = 10001;
    public static final int  REQUEST_CODE_ALBUM = 10002;
    public static final int  REQUEST_CODE_CROP = 10003;
    /**
     * Set by goCamera and read when the camera result arrives on API 24 and above.
     */
    private File cameraSavePath;
    /**
     * Set by cropPhoto just before the crop activity starts, then shown and uploaded when
     * REQUEST_CODE_CROP returns OK.
     */
    private File cropImgPath;
    /**
     * Uri handed to the camera as its output; on releases before API 24 its encoded path is read
     * back as the photo's file path.
     */
    private Uri uri;
    /**
     * Passed to FileProvider.getUriForFile in goCamera and cropPhoto to build content Uris on API
     * 24 and above.
     */
    private String authority = AlbumUriUtils.getAuthority();
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvBirth;
    private TextView tvGender;
    private TextView tvRegion;
    private TextView tvSlogan;
    private TextView tvConfirm;
    private LinearLayout rlAvatar;
    private LinearLayout rlName;
    private LinearLayout rlBirth;
    private LinearLayout rlGender;
    private LinearLayout rlRegion;
    private LinearLayout rlSlogan;
    private LinearLayout rlConfirm;

    /**
     * sdfShow matches the unpadded "year-month-day" text that the date picker builds and tvBirth
     * shows, while sdfUp is the zero-padded slash form stored under "birthday". For example, month
     * 3 day 7 shows as -3-7 and is sent as /03/07.
     */
    private SimpleDateFormat sdfUp;
    private SimpleDateFormat sdfShow;

    private ClientAuthorizeUtils clientAuthorizeUtils;
    /**
     * Stays null unless authorization succeeds; avatar editing, avatar upload and the final
     * profile update in onDestroy all need it.
     */
    private String uid;

    private RegionDialog regionDialog;

    private RegionDbUtils regionDbUtils;
    private List<RegionBean> provinceList;
    /**
     * Province name remembered from onSelectCity and used as the prefix of the region text in
     * onSelectRegion.
     */
    private String curProvince = "";
    /**
     * Matches exactly eleven digits, which is required before refreshUserInfo masks the phone with
     * fixed substring indexes.
     */
    private String regex = "^\\d{11}$";
    /**
     * Pending profile changes, keyed by the field names the presenter receives; it is filled by
     * the edit dialogs and the region listener, and sent only in onDestroy.
     */
    private Map<String, Object> mapUserInfo;
    /**
     * Built on first use in showUserAvatarDialog and reused afterwards, so the click listeners are
     * attached only once.
     */
    private AlertDialog avatarDialog;


    /**
     * Starts the screen and passes the calling page's simple class name as the "pvName" extra.
     */
    public static void jumpToUserInfoActivity(Class pageClass, Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("pvName", pageClass.getSimpleName());
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData() {
        // Creates the date formatters, the region database helper and the empty change map that
        // the dialogs and onDestroy rely on.
        sdfShow = new SimpleDateFormat("yyyy-M-d");
        sdfUp = new SimpleDateFormat("yyyy/MM/dd");
        regionDbUtils = RegionDbUtils.getsInstance();

        mapUserInfo = new HashMap<>();
    }

    private void bindView() {
        ivAvatar = findViewById(R.id.iv_user_avatar);
        tvName = findViewById(R.id.tv_user_name_value);
        tvBirth = findViewById(R.id.tv_user_birth_value);
        tvGender = findViewById(R.id.tv_user_gender_value);
        tvRegion = findViewById(R.id.tv_user_region_value);
        tvSlogan = findViewById(R.id.tv_user_slogan_value);
        tvConfirm  = findViewById(R.id.tv_user_confirm_value);


        rlName = findViewById(R.id.rl_user_name);
        rlBirth = findViewById(R.id.rl_user_birth);
        rlGender = findViewById(R.id.rl_user_gender);
        rlRegion = findViewById(R.id.rl_user_region);
        rlSlogan = findViewById(R.id.rl_user_slogan);
        rlConfirm = findViewById(R.id.rl_user_confirm);
        rlAvatar = findViewById(R.id.rl_user_avatar);
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        // Inflates the layout, then binds every view the other methods use.
        setContentLayout(R.layout.lzxsdk_act_user_info);
        bindView();
    }

    @Override
    protected void initView() {
        // Sets the title bar, wires the region dialog and the row click handlers, starts
        // authorization to get the uid, and asks for the floating screen.
        initTitleBar("个人资料", true);
        regionDialog = new RegionDialog(this);
        regionDialog.setListener(new RegionDialog.Listener() {
            @Override
            public void onSelectRegion(long regionId, String regionName) {
                // Region text is "province-region"; regionId is queued only when that text differs
                // from what is shown, so picking the current region again queues nothing.
                String fullPrefix = curProvince + "-"+regionName;
                if(!tvRegion.getText().toString().equals(fullPrefix)){
                    mapUserInfo.put("regionId",regionId);
                }
                tvRegion.setText(fullPrefix);
            }

            @Override
            public void onSelectCity(long cityId,String provinceName) {
                curProvince = provinceName;
                // Loads the children of the chosen province, drops the first entry named exactly
                // "县", and gives the rest to the dialog as its second-level list.
                regionDbUtils.findByParentId((int) cityId, new RegionDbUtils.Listener() {
                    @Override
                    public void onResult(List<RegionBean> cityList) {
                        int qianIndex = -1;
                        for(int i=0;i<cityList.size();i++){
                           if(TextUtils.equals("县",cityList.get(i).getName())){
                               qianIndex = i;
                               break;
                           }
                        }
                        if(qianIndex>=0){
                            cityList.remove(qianIndex);
                        }

                        regionDialog.setCityListData(cityList);
                    }
                });
            }
        });
        rlName.setOnClickListener(this);
        rlBirth.setOnClickListener(this);
        rlGender.setOnClickListener(this);
        rlRegion.setOnClickListener(this);
        rlSlogan.setOnClickListener(this);
        rlAvatar.setOnClickListener(this);

        //授权校验
        clientAuthorizeUtils = ClientAuthorizeUtils.getINSTANCE();
        // When the operator permission check fails, or authorization fails or reports missing
        // permission, nothing happens, uid stays null, and the profile is never requested.
        if(clientAuthorizeUtils.checkUserOperatorPermission()){
            clientAuthorizeUtils.fetchUidAndAuthorize(new ClientAuthorizeListener() {
                @Override
                public void onSuccess(String uid) {
                    UserInfoActivity.this.uid = uid;
                    // The profile request needs the uid, so it can only start from this callback.
                    mPresenter.requestUserInfo(uid);

                }

                @Override
                public void onFailed(String tips) {
                }

                @Override
                public void onPermissionMissing() {
                }
            });
        }

        // Runs whether or not authorization started.
        mPresenter.fetchFloatingScreen(15);
    }

    @Override
    public void refreshUserInfo(UserInfo userInfo) {
        // A null profile leaves every view as laid out, including the fallback values.
        if(userInfo == null){
            return;
        }

        // Each field prefers the server value and otherwise uses this client record.
        ClientUserInfo clientUserInfo = ClientCenter.getClientUserInfo();
        if(!TextUtils.isEmpty(userInfo.getAvatar())){
            ImageLoadUtils.loadRoundHeadImage(this,ivAvatar,userInfo.getAvatar());
        }else{
            if(!TextUtils.isEmpty(clientUserInfo.getAbsoluteImageUrl())){
                ImageLoadUtils.loadRoundHeadImage(this,ivAvatar,clientUserInfo.getAbsoluteImageUrl());
            }

        }

        if(!TextUtils.isEmpty(userInfo.getUsername())){
            tvName.setText(userInfo.getUsername());
        }else{
            tvName.setText(clientUserInfo.getNickName());
        }

        if(userInfo.getBirthday() != null){
            // The server birthday is read as epoch milliseconds and shown in the unpadded sdfShow
            // form, the same form the birthday dialog compares against.
            Date birthday = new Date(userInfo.getBirthday());
            tvBirth.setText(sdfShow.format(birthday));
        }else{
            tvBirth.setText(clientUserInfo.getBirthday());
        }

        String gendString = "";
        // The two sources code gender differently: the server uses 1 for male and 2 for female,
        // the client record 0 and 1. Any other value leaves the gender text empty.
        if(userInfo.getSex() != null){
            if(userInfo.getSex() == 1){
                gendString = "男";
            }else if(userInfo.getSex() == 2){
                gendString = "女";
            }
        }else{
           if(clientUserInfo.getGender() == 0){
               gendString = "男";
           }else if(clientUserInfo.getGender() == 1){
               gendString = "女";
           }
        }
        tvGender.setText(gendString);

        // When a server region exists but it or its parent has no name, tvRegion is left unchanged
        // and the client area is not used.
        if(userInfo.getRegion()!=null){
            if(!TextUtils.isEmpty(userInfo.getRegion().getName())){
                String regionName = userInfo.getRegion().getName();
                // Shown as "parent-region", the same form onSelectRegion produces, so its
                // comparison works after a reload.
                if(userInfo.getRegion().getRegion()!= null && !TextUtils.isEmpty(userInfo.getRegion().getRegion().getName())){
                    StringBuilder sb = new StringBuilder(userInfo.getRegion().getRegion().getName());
                    sb.append("-");
                    sb.append(regionName);
                    tvRegion.setText(sb.toString());
                }
            }
        }else{ // 使用 ClientUserInfo 中的 城市信息
            tvRegion.setText(clientUserInfo.getArea());
        }

        if(userInfo.getSlogen()!=null){
            tvSlogan.setText(userInfo.getSlogen());
        }

        // Keeps the first three and last four digits, so "12345678901" shows as "123xxxx8901". A
        // missing or non-eleven-digit phone hides the whole confirm row.
        if(!TextUtils.isEmpty(userInfo.getMobilePhone()) && userInfo.getMobilePhone().matches(regex)){
            StringBuilder sb = new StringBuilder();
            sb.append(userInfo.getMobilePhone().substring(0,3));
            sb.append("xxxx");
            sb.append(userInfo.getMobilePhone().substring(7,11));
            tvConfirm.setText(sb.toString());
        }else{
            rlConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * Asks any image picker for one image; the result returns under REQUEST_CODE_ALBUM and is
     * cropped.
     */
    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent,REQUEST_CODE_ALBUM);
    }
    private void goCamera() {
        // Timestamped jpg in the external storage root, kept in the field so the result handler
        // can find the photo.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis()+".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(this, authority, cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Sends the photo to the system crop action at a 1:1 aspect ratio and 150x150 output, writing
     * to a new timestamped file.
     */
    private void cropPhoto(String path) {
        File file = new File(path);
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri dataUri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            dataUri = FileProvider.getUriForFile(this,authority,file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            dataUri = Uri.fromFile(file);
        }
        cropImgPath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis()+".jpg");
        // The crop output is a file Uri on every release, and it is also the file read back when
        // the crop returns.
        Uri cropUri = Uri.fromFile(cropImgPath);
        intent.setDataAndType(dataUri,"image/*");
        intent.putExtra("crop","true");
        intent.putExtra("aspectY",1);
        intent.putExtra("aspectX",1);
        intent.putExtra("outputX",150);
        intent.putExtra("outputY",150);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,cropUri);
        // The crop app is asked to write the file instead of returning a bitmap, so the result
        // handler reads cropImgPath, not the intent data.
        intent.putExtra("return-data",false);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK){ // 拍照返回
            // Both branches name the photo file goCamera created: the stored File on API 24 and
            // above, or the path inside the file Uri before that.
            String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? String.valueOf(cameraSavePath) : uri.getEncodedPath();
            cropPhoto(path);
        }else if(requestCode == REQUEST_CODE_ALBUM && resultCode ==Activity.RESULT_OK){ // 从相册返回
            if(data==null)return;
            // The picker returns a content Uri; AlbumUriUtils turns it into the file path that
            // cropPhoto needs.
            String realPathFromUri = AlbumUriUtils.getRealPathFromUri(this, data.getData());
            cropPhoto(realPathFromUri);
        }else if(requestCode == REQUEST_CODE_CROP && resultCode ==Activity.RESULT_OK ){// 裁剪成功返回
            // The cropped image is shown at once; the upload goes straight to the presenter and is
            // not queued in mapUserInfo.
            ImageLoadUtils.loadRoundHeadImage(this,ivAvatar,cropImgPath.getAbsolutePath());
            if(TextUtils.isEmpty(uid)){
                return;
            }
            mPresenter.uploadAvatar(uid,cropImgPath);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes row clicks to their editors; results reach the views and mapUserInfo through each
        // dialog's confirm button.
        int viewId = v.getId();
        if (viewId == R.id.rl_user_name) {
            showEtUserNameDialog();
        } else if (viewId == R.id.rl_user_birth) {
            showUserBirthDialog();
        } else if (viewId == R.id.rl_user_gender) {
            showUserGenderDialog();
        } else if (viewId == R.id.rl_user_region) {
            // The dialog opens first, then the province list is filled from the cache or the
            // database.
            regionDialog.show();
            getProvinceList();
        } else if (viewId == R.id.rl_user_slogan) {
            showEtUserSolganDialog();
        } else if (viewId == R.id.rl_user_avatar) {
            // Without a uid the avatar row does nothing, since a cropped image could not be
            // uploaded.
            if(TextUtils.isEmpty(uid)){
                return;
            }
            // Both storage permissions are requested together because the photo and crop files
            // live in external storage.
            PermissionRequireUtils.getSingleInstance().requestPermission(this, new PermissionRequireUtils.Listener() {
                @Override
                public void onFinally(boolean granted, String message) {
                    LzxLog.i(TAG,"requestMandatoryPermissions isSuceesss=%s  msg=%s",granted,message);
                    if(granted){
                        showUserAvatarDialog();
                    }else{
                        // On denial the only button opens the general system Settings screen, not
                        // this app's permission page.
                        new AlertDialog.Builder(UserInfoActivity.this)
                                .setTitle("请打开读写存储权限")
                                .setMessage("上传头像需要读写存储权限哦!请去设置中开启权限")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        UserInfoActivity.this.startActivity(intent);
                                    }
                                })
                                .create()
                                .show();
                    }
                }
            },Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Camera and album both log "1" and dismiss the dialog; Cancel logs "0".
     */
    private void showUserAvatarDialog() {
        if(avatarDialog == null){
            View view = getLayoutInflater().inflate(R.layout.lzxsdk_dialog_user_avatar, null);
            TextView tvCamera = view.findViewById(R.id.tv_user_avatar_camera);
            TextView tvAlbum = view.findViewById(R.id.tv_user_avatar_album);

            avatarDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SlsLogger.logEvent("pd_avatar","0");
                        }
                    })
                    .create();

            tvCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCamera();
                    SlsLogger.logEvent("pd_avatar","1");
                    avatarDialog.dismiss();
                }
            });
            tvAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPhotoAlbum();
                    SlsLogger.logEvent("pd_avatar","1");
                    avatarDialog.dismiss();
                }
            });
        }
        avatarDialog.show();
    }

    /**
     * goCamera runs either right away or after the camera permission is granted; on denial a
     * dialog points to system Settings.
     */
    private void openCamera() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
            goCamera();
        }else{
            PermissionRequireUtils.getSingleInstance().requestPermission(this, Manifest.permission.CAMERA, new PermissionRequireUtils.Listener() {
                @Override
                public void onFinally(boolean granted, String message) {
                    if(granted){
                        goCamera();
                    }else{
                        new AlertDialog.Builder(UserInfoActivity.this)
                                .setTitle("请打开相机权限")
                                .setMessage("拍照需要相机权限哦!请去设置中开启权限")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        UserInfoActivity.this.startActivity(intent);
                                    }
                                })
                                .create()
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Level-1 regions are read once and cached; an empty or null cache triggers a new database
     * query on the next open.
     */
    private void getProvinceList() {
        if(provinceList!= null && provinceList.size()>0){
            regionDialog.setListData(provinceList);
        }else{
            regionDbUtils.findByLevel(1, new RegionDbUtils.Listener() {
                @Override
                public void onResult(List<RegionBean> list) {
                    provinceList = list;
                    regionDialog.setListData(provinceList);
                }
            });
        }
    }

    /**
     * The male button is pre-checked only when the current text is "男". Confirming with male
     * checked stores sex 1; any other state, including nothing checked, stores sex 2. Confirm
     * always records sex, even when unchanged.
     */
    private void showUserGenderDialog() {
        View view = getLayoutInflater().inflate(R.layout.lzxsdk_dialog_user_gender, null);
        final RadioGroup rgGender = view.findViewById(R.id.rg_user_gender);
        RadioButton rbMan = view.findViewById(R.id.rb_user_gender_male);
        RadioButton rbWoman = view.findViewById(R.id.rb_user_gender_female);
        if(tvGender.getText().toString().equals("男")){
            rbMan.setChecked(true);
        }
        new AlertDialog.Builder(this)
                .setView(view)
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int checkedRadioButtonId = rgGender.getCheckedRadioButtonId();
                        if(checkedRadioButtonId == R.id.rb_user_gender_male){
                            mapUserInfo.put("sex",1);
                            tvGender.setText("男");
                        }else{
                            mapUserInfo.put("sex",2);
                            tvGender.setText("女");
                        }
                        SlsLogger.logEvent("pd_gender","1");
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SlsLogger.logEvent("pd_gender","0");
                    }
                })
                .create()
                .show();
    }



    /**
     * Input is capped at 10 characters and stripped of all whitespace. An empty result restores
     * the old name and shows a toast without queueing. Any other result is queued as userName,
     * even when it equals the old name.
     */
    private void showEtUserNameDialog() {
        final String oldNmae = tvName.getText().toString();
        final EditText etUserName = new EditText(UserInfoActivity.this);
        etUserName.setHint("最多10个字符");
        etUserName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        etUserName.setMinimumHeight(ResourcesUtils.getDimensionInt(R.dimen.dp_25));
        if (!TextUtils.isEmpty(oldNmae)) {
            etUserName.setText(oldNmae);
        }
        new AlertDialog.Builder(this)
                .setView(etUserName)
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = replaceBlank(etUserName.getText().toString());
                        if (TextUtils.isEmpty(newName)) {
                            newName = oldNmae;
                            ToastUtils.showSimple("小主，昵称不能为空哦!");
                        }else{
                            mapUserInfo.put("userName",newName);
                        }
                        tvName.setText(newName);
                        SlsLogger.logEvent("pd_nickname","1");
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SlsLogger.logEvent("pd_nickname","0");
                    }
                })
                .create()
                .show();
    }

    /**
     * Capped at 30 characters, with whitespace stripped; an empty slogan is allowed. It is queued
     * only when it differs from the shown text.
     */
    private void showEtUserSolganDialog() {
        final String oldSolgan = tvSlogan.getText().toString();
        final EditText etUserSolgan = new EditText(UserInfoActivity.this);
        etUserSolgan.setHint("最多30个字符");
        etUserSolgan.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        etUserSolgan.setMinimumHeight(ResourcesUtils.getDimensionInt(R.dimen.dp_25));
        if (!TextUtils.isEmpty(oldSolgan)) {
            etUserSolgan.setText(oldSolgan);
        }
        new AlertDialog.Builder(this)
                .setView(etUserSolgan)
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String solgan = replaceBlank(etUserSolgan.getText().toString());
                        if(!TextUtils.equals(solgan,oldSolgan)){
                            mapUserInfo.put("slogen",solgan);
                        }
                        tvSlogan.setText(solgan);
                        SlsLogger.logEvent("pd_signature","1");
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SlsLogger.logEvent("pd_signature","0");
                    }
                })
                .create()
                .show();
    }

    /**
     * The picker opens on today and cannot go past now. It has no date-set listener, so the chosen
     * date is read from the picker when "完成" is pressed.
     */
    public void showUserBirthDialog() {
        Calendar instance = Calendar.getInstance();
        final DatePickerDialog mDialog = new DatePickerDialog(this,null,instance.get(Calendar.YEAR),instance.get(Calendar.MONTH),instance.get(Calendar.DAY_OF_MONTH));
        mDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                DatePicker datePicker = mDialog.getDatePicker();
                // DatePicker months start at 0, hence the +1. The unpadded result matches sdfShow
                // and the format refreshUserInfo displays, so an unchanged date compares equal and
                // is not queued.
                String showDatePickSelectedData = datePicker.getYear()
                        + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                if(!showDatePickSelectedData.equalsIgnoreCase(tvBirth.getText().toString())){
                    try{
                        // Parsed back with sdfShow and reformatted with sdfUp to get the
                        // zero-padded upload form; a parse failure is only printed, and the text
                        // still updates.
                        long time = sdfShow.parse(showDatePickSelectedData).getTime();
                        String upData = sdfUp.format(new Date(time));
                        mapUserInfo.put("birthday",upData);
                    }catch (ParseException e){
                        e.printStackTrace();
                    }
                }
                tvBirth.setText(showDatePickSelectedData);
                SlsLogger.logEvent("pd_birthday","1");
            }
        });
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SlsLogger.logEvent("pd_birthday","0");
            }
        });
        mDialog.show();
    }


    /**
     * 去除字符串中的空白字符
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Because \s* also matches the empty string, replaceAll removes every whitespace run,
            // so " a b\n" becomes "ab"; null input returns "".
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    protected void onDestroy() {
        // Sends the pending changes in one call, with uid added, only when a uid exists and
        // something changed; otherwise all edits are dropped when the screen closes.
        if(!TextUtils.isEmpty(uid) && !mapUserInfo.isEmpty()){
            mapUserInfo.put("uid",uid);
            mPresenter.updateUserInfo(mapUserInfo);
        }
        super.onDestroy();
    }
}
