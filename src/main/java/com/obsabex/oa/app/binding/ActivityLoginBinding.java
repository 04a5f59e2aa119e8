/*
 * Links the inflated login screen layout to typed view references, so screen code can use buttons,
 * inputs and images without searching the view tree again. inflate and inflateWithParent inflate
 * the activity_login layout and pass its root to bind. bind looks up every required view by ID in
 * a fixed order and stops at the first one it cannot find, throwing an exception that names that
 * ID. Only when every lookup succeeds does it call the private constructor, which copies a subset
 * of the found views into public final fields. Nothing changes after construction, and getRoot
 * returns the root view.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obsabex.base.widget.CircleImageView;
import com.obsabex.base.widget.ClearTextEdit;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * The same object bind received, cast to RelativeLayout; every other field points at a view
     * found at or under it.
     */
    private final RelativeLayout rootLayout;
    /**
     * Each public field is assigned exactly once, in the constructor, from a lookup that bind has
     * already checked for null, so none of these fields is null on a constructed binding.
     */
    public final Button bioAuthLoginButton;
    public final Button loginChangeButton;
    public final Button loginChange2Button;
    public final Button loginPhoneCodeButton;
    public final Button loginSubmitButton;
    public final Button userFallbackButton;
    public final ClearTextEdit loginCaptchaEdit;
    public final ClearTextEdit loginPasswordEdit;
    public final ClearTextEdit loginUsernameEdit;
    /**
     * Holds the view with ID iv_agree_on. The view with ID rb_agree is also required by bind but
     * is not kept in any field.
     */
    public final ImageView agreeImage;
    /**
     * Holds the view with ID iv_login_captcha. This is separate from captchaLayout
     * (ll_login_captcha) and loginCaptchaEdit (et_login_captcha).
     */
    public final ImageView captchaImage;
    /**
     * Holds the view with ID iv_login_icon_password. The matching name icon (iv_login_icon_name)
     * is required by bind but not kept.
     */
    public final ImageView passwordIconImage;
    public final LinearLayout captchaLayout;
    /**
     * Holds the view with ID iv_login_password_bottom. The captcha and username bottom images are
     * looked up too but not stored.
     */
    public final ImageView passwordBottomImage;
    /**
     * Holds the view with ID rl_login_biometry; normalLoginScroll below holds sv_normal_login.
     */
    public final RelativeLayout biometryLayout;
    public final ScrollView normalLoginScroll;
    public final TextView copyrightText;
    public final TextView privacyPolicyText;
    public final TextView userAgreementText;

    /**
     * Private, so a binding can only come from bind, which guarantees that every argument is
     * non-null. Arguments arrive in bind's lookup order. Views passed in but not copied to a
     * field, such as bioAuthIcon, topBgIcon, agreeText and welcomeText, must exist for binding to
     * succeed. Afterwards they can be reached only by searching getRoot().
     */
    private ActivityLoginBinding(RelativeLayout root, Button bioAuthLogin, Button loginChange, Button loginChange2, Button loginPhoneCode, Button loginSubmit, Button userFallback, ClearTextEdit captchaEdit, ClearTextEdit passwordEdit, ClearTextEdit usernameEdit, ImageView agreeIcon, CircleImageView bioAuthIcon, ImageView captchaIcon, ImageView captchaBottomIcon, ImageView iconNameIcon, ImageView iconPasswordIcon, ImageView passwordBottomIcon, ImageView topBgIcon, ImageView usernameBottomIcon, LinearLayout captchaContainer, LinearLayout passwordContainer, LinearLayout usernameContainer, ImageView agreeCheck, RelativeLayout biometryContainer, ScrollView normalScroll, TextView agreeText, TextView copyright, TextView privacyPolicy, TextView userAgreement, TextView welcomeText) {
        this.rootLayout = root;
        this.bioAuthLoginButton = bioAuthLogin;
        this.loginChangeButton = loginChange;
        this.loginChange2Button = loginChange2;
        this.loginPhoneCodeButton = loginPhoneCode;
        this.loginSubmitButton = loginSubmit;
        this.userFallbackButton = userFallback;
        this.loginCaptchaEdit = captchaEdit;
        this.loginPasswordEdit = passwordEdit;
        this.loginUsernameEdit = usernameEdit;
        this.agreeImage = agreeIcon;
        this.captchaImage = captchaIcon;
        this.passwordIconImage = iconPasswordIcon;
        this.captchaLayout = captchaContainer;
        this.passwordBottomImage = passwordBottomIcon;
        this.biometryLayout = biometryContainer;
        this.normalLoginScroll = normalScroll;
        this.copyrightText = copyright;
        this.privacyPolicyText = privacyPolicy;
        this.userAgreementText = userAgreement;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is returned
     * detached; the caller must add it to the screen itself.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false. With attachToParent true and a null
     * parent, parent.addView throws a NullPointerException.
     */
    public static ActivityLoginBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. LayoutInflater still uses a non-null parent to build
        // fitting layout params, and the call returns the inflated root itself. Attaching inside
        // inflate would return the parent instead, and bind would then search and cast the wrong
        // view.
        View view = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // The add happens before bind, so if a required view is missing, the exception is
            // thrown with the view already added to parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Works on any view tree, not only one made by inflate. view must be the root of an
     * activity_login layout and must itself be a RelativeLayout, or the final cast throws
     * ClassCastException. Each findViewById checks view and its descendants.
     */
    public static ActivityLoginBinding bind(View view) {
        // missingId always holds the ID about to be looked up. When a lookup returns null and its
        // if falls through to the end, the throw reports the right ID. Example: if
        // btn_bio_auth_login and btn_login_change are found but btn_login_change2 is not,
        // missingId is R.id.btn_login_change2 when control reaches the throw, and no later ID is
        // searched.
        int missingId = R.id.btn_bio_auth_login;
        // If a view has this ID but is of another class, this cast throws ClassCastException
        // instead of the missing-view error below.
        Button bioAuthLogin = (Button) view.findViewById(R.id.btn_bio_auth_login);
        if (bioAuthLogin != null) {
            missingId = R.id.btn_login_change;
            Button loginChange = (Button) view.findViewById(R.id.btn_login_change);
            if (loginChange != null) {
                missingId = R.id.btn_login_change2;
                Button loginChange2 = (Button) view.findViewById(R.id.btn_login_change2);
                if (loginChange2 != null) {
                    missingId = R.id.btn_login_phone_code;
                    Button loginPhoneCode = (Button) view.findViewById(R.id.btn_login_phone_code);
                    if (loginPhoneCode != null) {
                        missingId = R.id.btn_login_submit;
                        Button loginSubmit = (Button) view.findViewById(R.id.btn_login_submit);
                        if (loginSubmit != null) {
                            missingId = R.id.btn_user_fallback;
                            Button userFallback = (Button) view.findViewById(R.id.btn_user_fallback);
                            if (userFallback != null) {
                                missingId = R.id.et_login_captcha;
                                // ClearTextEdit is a custom widget; the view with this ID must be
                                // that class or a subclass for the cast to succeed.
                                ClearTextEdit captchaEdit = (ClearTextEdit) view.findViewById(R.id.et_login_captcha);
                                if (captchaEdit != null) {
                                    missingId = R.id.et_login_password_id;
                                    ClearTextEdit passwordEdit = (ClearTextEdit) view.findViewById(R.id.et_login_password_id);
                                    if (passwordEdit != null) {
                                        missingId = R.id.et_login_username_id;
                                        ClearTextEdit usernameEdit = (ClearTextEdit) view.findViewById(R.id.et_login_username_id);
                                        if (usernameEdit != null) {
                                            missingId = R.id.iv_agree_on;
                                            ImageView agreeIcon = (ImageView) view.findViewById(R.id.iv_agree_on);
                                            if (agreeIcon != null) {
                                                missingId = R.id.iv_bio_auth_icon;
                                                // This ID must point at the CircleImageView widget,
                                                // not a plain ImageView. The found view is then
                                                // passed to the constructor but not stored.
                                                CircleImageView bioAuthIcon = (CircleImageView) view.findViewById(R.id.iv_bio_auth_icon);
                                                if (bioAuthIcon != null) {
                                                    missingId = R.id.iv_login_captcha;
                                                    ImageView captchaIcon = (ImageView) view.findViewById(R.id.iv_login_captcha);
                                                    if (captchaIcon != null) {
                                                        missingId = R.id.iv_login_captcha_bottom;
                                                        ImageView captchaBottomIcon = (ImageView) view.findViewById(R.id.iv_login_captcha_bottom);
                                                        if (captchaBottomIcon != null) {
                                                            missingId = R.id.iv_login_icon_name;
                                                            ImageView iconNameIcon = (ImageView) view.findViewById(R.id.iv_login_icon_name);
                                                            if (iconNameIcon != null) {
                                                                missingId = R.id.iv_login_icon_password;
                                                                ImageView iconPasswordIcon = (ImageView) view.findViewById(R.id.iv_login_icon_password);
                                                                if (iconPasswordIcon != null) {
                                                                    missingId = R.id.iv_login_password_bottom;
                                                                    ImageView passwordBottomIcon = (ImageView) view.findViewById(R.id.iv_login_password_bottom);
                                                                    if (passwordBottomIcon != null) {
                                                                        missingId = R.id.iv_login_top_bg;
                                                                        ImageView topBgIcon = (ImageView) view.findViewById(R.id.iv_login_top_bg);
                                                                        if (topBgIcon != null) {
                                                                            missingId = R.id.iv_login_username_bottom;
                                                                            ImageView usernameBottomIcon = (ImageView) view.findViewById(R.id.iv_login_username_bottom);
                                                                            if (usernameBottomIcon != null) {
                                                                                missingId = R.id.ll_login_captcha;
                                                                                // The captcha row container is kept as
                                                                                // captchaLayout; the password and username
                                                                                // containers after it are only checked for presence.
                                                                                LinearLayout captchaContainer = (LinearLayout) view.findViewById(R.id.ll_login_captcha);
                                                                                if (captchaContainer != null) {
                                                                                    missingId = R.id.ll_login_password;
                                                                                    LinearLayout passwordContainer = (LinearLayout) view.findViewById(R.id.ll_login_password);
                                                                                    if (passwordContainer != null) {
                                                                                        missingId = R.id.ll_login_username;
                                                                                        LinearLayout usernameContainer = (LinearLayout) view.findViewById(R.id.ll_login_username);
                                                                                        if (usernameContainer != null) {
                                                                                            missingId = R.id.rb_agree;
                                                                                            ImageView agreeCheck = (ImageView) view.findViewById(R.id.rb_agree);
                                                                                            if (agreeCheck != null) {
                                                                                                missingId = R.id.rl_login_biometry;
                                                                                                // The biometry container and the normal login scroll
                                                                                                // view are both required, so the layout must define
                                                                                                // both.
                                                                                                RelativeLayout biometryContainer = (RelativeLayout) view.findViewById(R.id.rl_login_biometry);
                                                                                                if (biometryContainer != null) {
                                                                                                    missingId = R.id.sv_normal_login;
                                                                                                    ScrollView normalScroll = (ScrollView) view.findViewById(R.id.sv_normal_login);
                                                                                                    if (normalScroll != null) {
                                                                                                        missingId = R.id.tv_agree;
                                                                                                        TextView agreeText = (TextView) view.findViewById(R.id.tv_agree);
                                                                                                        if (agreeText != null) {
                                                                                                            missingId = R.id.tv_login_copyright;
                                                                                                            TextView copyright = (TextView) view.findViewById(R.id.tv_login_copyright);
                                                                                                            if (copyright != null) {
                                                                                                                missingId = R.id.tv_privacy_policy;
                                                                                                                TextView privacyPolicy = (TextView) view.findViewById(R.id.tv_privacy_policy);
                                                                                                                if (privacyPolicy != null) {
                                                                                                                    missingId = R.id.tv_user_agreement;
                                                                                                                    TextView userAgreement = (TextView) view.findViewById(R.id.tv_user_agreement);
                                                                                                                    if (userAgreement != null) {
                                                                                                                        missingId = R.id.tv_welcome;
                                                                                                                        TextView welcomeText = (TextView) view.findViewById(R.id.tv_welcome);
                                                                                                                        if (welcomeText != null) {
                                                                                                                            // Reached only when all lookups returned non-null.
                                                                                                                            // Many arguments share a type, so swapping two
                                                                                                                            // ImageView or TextView arguments would still
                                                                                                                            // compile but bind the wrong views. The order must
                                                                                                                            // match the constructor's parameter list.
                                                                                                                            return new ActivityLoginBinding((RelativeLayout) view, bioAuthLogin, loginChange, loginChange2, loginPhoneCode, loginSubmit, userFallback, captchaEdit, passwordEdit, usernameEdit, agreeIcon, bioAuthIcon, captchaIcon, captchaBottomIcon, iconNameIcon, iconPasswordIcon, passwordBottomIcon, topBgIcon, usernameBottomIcon, captchaContainer, passwordContainer, usernameContainer, agreeCheck, biometryContainer, normalScroll, agreeText, copyright, privacyPolicy, userAgreement, welcomeText);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its "package:type/entry" form, such as
        // package:id/btn_login_change2, so the message names the missing view instead of showing a
        // raw number.
        String resourceName = view.getResources().getResourceName(missingId);
        // Throwing instead of returning null means no caller ever receives a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // ViewBinding
    public RelativeLayout getRoot() {
        // Declared to return RelativeLayout, narrower than ViewBinding's View, so callers can use
        // layout-specific methods without a cast.
        return rootLayout;
    }
}
