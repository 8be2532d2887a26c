/*
 * Keeps the logged-in user's UserLoginEntity in a private SharedPreferences file, Java-serialized
 * and Base64-encoded under one key, and caches it in a static field. instance creates the single
 * LoginSp on the first call using double-checked locking; the context passed then is kept and
 * later contexts are ignored. Reads return the cached entity when one is set and otherwise decode
 * the stored string; saving replaces both the cache and the stored value.
 */
package com.hr.oa.im.db.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.hr.oa.im.db.entity.UserLoginEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LoginSp {

    private static volatile LoginSp loginSp;
    private Context ctx;
    SharedPreferences sharedPreferences;
    private final String FILE_NAME = "im_login";
    private final String KEY_LOGIN_NAME = "UserLoginEntity";

    /**
     * Static, so reads skip the preferences once it is filled. Setting null clears it, and
     * getUserLoginInfo then reads the stored string again.
     */
    private static UserLoginEntity mUserLoginEntity;

    private LoginSp(Context context) {
        init(context);
    }

    public static LoginSp instance(Context context) {
        if (loginSp == null) {
            synchronized (LoginSp.class) {
                if (loginSp == null) {
                    loginSp = new LoginSp(context);
                }
            }
        }
        return loginSp;
    }

    private void init(Context ctx) {
        this.ctx = ctx;
        sharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     *
     * @param userLoginEntity  设置用户的对象
     * @return 是否保存成功
     */
    public boolean setUserLoginInfo(UserLoginEntity userLoginEntity) {
        boolean bRet = true;
        mUserLoginEntity = userLoginEntity;
        try {
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // A null entity writes an empty string, which getUserLoginInfo treats as no stored
            // user.
            if (userLoginEntity == null) {
                editor.putString(KEY_LOGIN_NAME, "");
                editor.commit();
            } else {
                ByteArrayOutputStream toByte = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(toByte);
                oos.writeObject(userLoginEntity);
                // Base64 turns the serialized bytes into a string that putString can store.
                String entityBase64 = new String(Base64.encode(toByte.toByteArray(), Base64.DEFAULT));
                editor.putString(KEY_LOGIN_NAME, entityBase64);
                editor.commit();
            }
        } catch (IOException e) {
            e.printStackTrace();
            bRet = false;
        }
        return bRet;
    }

    /**
     *
     * @return 获取用户的数据
     */
    public UserLoginEntity getUserLoginInfo() {
        if (mUserLoginEntity != null) {
            return mUserLoginEntity;
        }
        UserLoginEntity entity = null;
        try {
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            String entityBase64 = sharedPreferences.getString(KEY_LOGIN_NAME, "");
            if (entityBase64.length() != 0) {
                byte[] base64Bytes = Base64.decode(entityBase64, Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                entity = (UserLoginEntity) ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUserLoginEntity = entity;
        return entity;
    }

    public long getUserLoginId() {
        UserLoginEntity userLoginEntity = getUserLoginInfo();
        // -1 signals that no user is stored.
        return userLoginEntity != null ? userLoginEntity.getUserId() : -1;
    }

    public boolean isCompany() {
        UserLoginEntity userLoginEntity = getUserLoginInfo();
        // True only when userType is exactly "Company", compared case-sensitively; a missing
        // entity or type gives false.
        return userLoginEntity != null && userLoginEntity.getUserType() != null && userLoginEntity.getUserType().equals("Company");
    }
}
