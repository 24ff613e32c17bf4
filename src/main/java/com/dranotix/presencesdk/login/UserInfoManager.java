package com.dranotix.presencesdk.login;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Keeps the signed-in member's id, which sign-in hands on through setMemberId.
 */
public class UserInfoManager {
    private static final String PREFERENCES_NAME = "presence_sdk_user_info";
    private static final String KEY_MEMBER_ID = "member_id";
    private static UserInfoManager sInstance;

    private final SharedPreferences mPreferences;

    private UserInfoManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    public static synchronized UserInfoManager getInstance(@NonNull Context context) {
        if (sInstance == null)
            sInstance = new UserInfoManager(context.getApplicationContext());
        return sInstance;
    }

    public void setMemberId(@Nullable String memberId) {
        mPreferences.edit().putString(KEY_MEMBER_ID, memberId).apply();
    }

    /**
     * Null while nobody is signed in.
     */
    @Nullable
    public String getMemberId() {
        return mPreferences.getString(KEY_MEMBER_ID, null);
    }

    /**
     * An Archtics member id is its account id, so the account number is the member id itself.
     */
    @Nullable
    public static String getArchticsAccountId(@Nullable String memberId) {
        return memberId;
    }
}
