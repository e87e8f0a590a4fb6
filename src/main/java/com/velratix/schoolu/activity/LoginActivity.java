/*
 * Drives the sign-in screen: it validates the typed account and password, then calls LoginService
 * either with the account alone, when CommonUtils.isEmail accepts it, or with the chosen school
 * id. Results come back through onLoginListener. User type 2 finishes at once. Every other user
 * first goes through checkBundle, which matches, binds or rebinds this phone. loginSuccess then
 * stores the credentials and school in PreferenceUtils and opens MainActivity. The school picker
 * is a fading ListView filled from a cached JSON list or from the network, and selectedSchoolId
 * links the picker to the login click.
 */
package com.velratix.schoolu.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velratix.schoolu.R;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.PreferenceUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.listener.BundleDeviceListener;
import com.velratix.schoolu.listener.OnLoginListener;
import com.velratix.schoolu.model.dto.BundleInfo;
import com.velratix.schoolu.model.dto.response.SchoolListDTO;
import com.velratix.schoolu.model.dto.response.UserEmailAndDeviceIdDTO;
import com.velratix.schoolu.service.BundleDeviceService;
import com.velratix.schoolu.service.LoginService;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.DeEditTextHolder;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.AccountEntryDialog;

import java.util.List;

import okhttp3.Response;

public class LoginActivity extends BaseActivity implements DeEditTextHolder.OnEditTextFocusChangeListener {
    /**
     * Used as the log tag in onKeyDown.
     */
    protected static final String TAG = LoginActivity.class.getSimpleName();
    EditText mIDEt, mPassWordEt;
    Button mLoginBtn;
    ImageButton mIbPasswordVisible;
    TextView mTvSchool;
    TextView mTvChooseSchool;
    TextView mTvUserName;
    TextView mTvPassWord;
    RelativeLayout schoolSelectRl;
    private InputMethodManager mSoftManager;
    /**
     * Holds the orgId of the picked school; -1 means none is chosen, which blocks the non-email
     * login branch. Each initSchoolList call, including the one in onResume, overwrites it with
     * the saved id.
     */
    int selectedSchoolId = -1;

    RelativeLayout mFrUserNameDelete, mFrPasswordDelete;
    DeEditTextHolder mEditPassWordEt, mEditUserNameEt;
    LoadingDialog mDialog;
    View mainView;
    /**
     * Set from the cached JSON or the network reply in initSchoolList; MyAdapter and the
     * item-click handler both read its school list, so it must be set before either runs.
     */
    SchoolListDTO schoolListDTO;
    ImageView mBtnChooseSchool;
    ListView mLvSchoolList;
    private TextView loginPromptTv;
    private TextView mTvCantLogin;
    /**
     * Message codes posted to updateUIHandler to report whether one of the two input fields holds
     * focus.
     */
    private final static int HANDLER_LOGIN_HAS_FOCUS = 0;
    private final static int HANDLER_LOGIN_HAS_NO_FOCUS = 1;
    /**
     * Receives LoginService results; each callback moves to the UI thread with runOnUiThread
     * before touching the dialog or views.
     */
    OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onLoginSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialog.dismiss();
                    // Only onDeviceSelected leads to loginSuccess for users who are not type 2; a
                    // device update error just shows a toast and leaves the user on this screen.
                    if (WholeUserInfoService.getInstance().getSysUserInfo().getUserType() == 2) {
                        loginSuccess();
                    } else {
                        BundleDeviceListener listener = new BundleDeviceListener() {
                            @Override
                            public void onRefresh() {
                            }

                            @Override
                            public void onDeviceSelected(BundleInfo.DeviceInfo deviceInfo) {
                                loginSuccess();
                            }

                            @Override
                            public void onDeviceUpdated(BundleInfo.DeviceInfo deviceInfo, String error) {
                                ToastUtils.showToast(mContext, error);
                            }
                        };
                        checkBundle(WholeUserInfoService.getInstance().getSysUserInfo().getUserId(), listener);
                    }
                }
            });
        }

        @Override
        public void onLoginFailed(final int code, final String error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialog.dismiss();
                    ToastUtils.showToast(mContext, error);
                    // Saves the opposite of what loginSuccess saves for this flag, and shows the
                    // form again.
                    PreferenceUtils.saveHoldLoginAct(true);
                    mainView.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onLoginError(final String s) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only changes the loading dialog's text; unlike the other two callbacks, it
                    // does not dismiss the dialog.
                    mDialog.showMessage(s);
                }
            });

        }
    };

    /**
     * Fetches the account's email and bound device, stores the email, then decides by device: it
     * either completes directly, rebinds, or binds through BundleDeviceService, with the outcome
     * reported to listener.
     */
    final void checkBundle(long userId, final BundleDeviceListener listener) {
        CommonHttpUtils.getUserEmailAndDeviceInfo(userId, new OKHttpUtils.CallSeverAPIListener<UserEmailAndDeviceIdDTO>() {
            @Override
            public void onError(int i, String error) {
                // A failure to fetch the binding info is handled as a failed login, so the dialog
                // closes and the form reappears.
                onLoginListener.onLoginFailed(i, error);
            }

            @Override
            public void onSuccess(Response response, UserEmailAndDeviceIdDTO data) {
                PreferenceUtils.saveBundleEmail(data.getUserEmailAndDeviceInfo().getEmail());
                BundleDeviceService bundleDeviceService = new BundleDeviceService(mContext);
                BundleInfo.DeviceInfo deviceInfo = data.getUserEmailAndDeviceInfo().getDeviceInfo();
                // Three cases: a bound device id equal to this phone's id selects it at once; a
                // different id rebinds; no device or an empty id binds fresh.
                if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceId())) {
                    TelephonyManager tm = (TelephonyManager) mContext.getSystemService(TELEPHONY_SERVICE);
                    if (deviceInfo.getDeviceId().equals(tm.getDeviceId())) {
                        listener.onDeviceSelected(deviceInfo);
                    } else {
                        bundleDeviceService.rebindDevice(listener);
                    }
                } else {
                    bundleDeviceService.bindDevice(listener);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and Escape post a focus-loss message and then continue through normal dispatch, so
        // onKeyDown still receives Back afterwards.
        int i = event.getKeyCode();
        switch (i) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                Message msg = updateUIHandler.obtainMessage();
                msg.what = HANDLER_LOGIN_HAS_NO_FOCUS;
                updateUIHandler.sendMessage(msg);
                break;

            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * set font type
     */
    private void setFontType() {
        // One typeface loaded from assets is applied to the labels, both fields and the button,
        // and each view's paint also gets fake bold.
        Typeface type = Typeface.createFromAsset(getAssets(), "login_typeface.ttf");
        mTvChooseSchool.setTypeface(type);
        mTvChooseSchool.getPaint().setFakeBoldText(true);
        mTvSchool.setTypeface(type);
        mTvSchool.getPaint().setFakeBoldText(true);
        mTvUserName.setTypeface(type);
        mTvUserName.getPaint().setFakeBoldText(true);
        mIDEt.setTypeface(type);
        mIDEt.getPaint().setFakeBoldText(true);
        mTvPassWord.setTypeface(type);
        mTvPassWord.getPaint().setFakeBoldText(true);
        mPassWordEt.setTypeface(type);
        mPassWordEt.getPaint().setFakeBoldText(true);
        mLoginBtn.setTypeface(type);
        mLoginBtn.getPaint().setFakeBoldText(true);
    }

    private void setListener() {
        mIbPasswordVisible.setOnClickListener(new View.OnClickListener() {
            // Per-listener toggle: 0 means the password is masked, 1 shown; it starts at 0, so the
            // first tap reveals the text.
            int passwordVisible = 0;

            @Override
            public void onClick(View v) {
                if (passwordVisible == 0) {
                    mIbPasswordVisible.setBackgroundResource(R.drawable.check_visible);
                    // After the input type changes, the cursor is moved to the end of the text and
                    // the asset typeface with fake bold is set again.
                    mPassWordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = 1;
                    Editable etable = mPassWordEt.getText();
                    Selection.setSelection(etable, etable.length());

                    Typeface type = Typeface.createFromAsset(getAssets(), "login_typeface.ttf");
                    mPassWordEt.setTypeface(type);
                    mPassWordEt.getPaint().setFakeBoldText(true);
                } else {
                    mIbPasswordVisible.setBackgroundResource(R.drawable.check_unvisible);
                    // Restores the masked password input type.
                    mPassWordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = 0;
                    Editable etable = mPassWordEt.getText();
                    Selection.setSelection(etable, etable.length());
                    //return type to normal when switch display and hide
                    Typeface type = Typeface.createFromAsset(getAssets(), "login_typeface.ttf");
                    mPassWordEt.setTypeface(type);
                    mPassWordEt.getPaint().setFakeBoldText(true);
                }

            }
        });
        mLoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first hit: empty name, empty
                // password, email address, then school choice. For example, name "abc", password
                // "x" and no school picked falls to the last branch and only shows a prompt,
                // without calling the server.
                String userName = mIDEt.getEditableText().toString();
                String passWord = mPassWordEt.getEditableText().toString();

                hideErrorPrompt();
                if (TextUtils.isEmpty(userName)) {
                    showErrorPrompt("用户名不能为空");
                    mIDEt.requestFocus();
                } else if (TextUtils.isEmpty(passWord)) {
                    showErrorPrompt("密码不能为空");
                    mPassWordEt.requestFocus();
                } else if (CommonUtils.isEmail(userName)) {
                    // Email accounts log in without a school, so selectedSchoolId is not sent on
                    // this path.
                    if (mDialog != null) {
                        mDialog.show();
                    }
                    LoginService.getInstance().login(userName, passWord, onLoginListener);
                } else if (!TextUtils.isEmpty(mTvSchool.getText()) && selectedSchoolId != -1) {
                    if (mDialog != null)
                        mDialog.show();
                    LoginService.getInstance().loginWithType(userName, passWord, selectedSchoolId, onLoginListener);
                } else {
                    showErrorPrompt("请选择学校或用邮箱直接登录");
                }
            }
        });
        schoolSelectRl.setOnClickListener(new View.OnClickListener() {
            // 0 means collapsed and 1 expanded, as this listener last left it; item clicks hide
            // the list without resetting it, which is why the check below also tests the real
            // visibility.
            int listExpanded = 0;

            @Override
            public void onClick(View view) {


                // Fills the list lazily, as onResume also does, when no adapter is set or the list
                // has no child views yet.
                if (mLvSchoolList.getAdapter() == null || mLvSchoolList.getChildCount() == 0) {
                    initSchoolList();
                }

                // Trace: after a school is picked the list is GONE while listExpanded is still 1,
                // so this test fails and the else branch fades the list in and sets listExpanded
                // to 1 again.
                if (listExpanded == 1 && mLvSchoolList.getVisibility() == View.VISIBLE) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mLvSchoolList, "alpha", 1.0f, 0.0f);
                    animator.setDuration(200);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The row stays unclickable for the 200 ms fade, so a second tap
                            // cannot start an opposing animation halfway.
                            schoolSelectRl.setClickable(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            schoolSelectRl.setClickable(true);
                            // Visibility drops to GONE only after the fade ends, so the fade-out
                            // can be seen.
                            mLvSchoolList.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                    listExpanded = 0;
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mLvSchoolList, "alpha", 0.0f, 1.0f);
                    animator.setDuration(200);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            schoolSelectRl.setClickable(false);
                            // Made visible at the start so the fade from alpha 0 can be seen.
                            mLvSchoolList.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            schoolSelectRl.setClickable(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                    listExpanded = 1;
                }
            }
        });

        mLvSchoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The zero-height header added in initView sits at position 0 and reports id -1,
                // so it is skipped. Real rows map to list index position - 1: tapping the first
                // school (position 1) selects index 0.
                if (id != -1) {
                    selectedSchoolId = schoolListDTO.getSchoolList().get(position - 1).getOrgId();
                    mTvSchool.setText(schoolListDTO.getSchoolList().get(position - 1).getOrgName());
                    mLvSchoolList.setVisibility(View.GONE);
                    // Resets the arrow, since the list is now hidden.
                    mBtnChooseSchool.setBackgroundResource(R.drawable.greyarrow_down);
                }
            }
        });
        mTvCantLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEntryAccountDialog();
            }
        });

    }

    /**
     * requestWindowFeature is called before show, because window features must be requested before
     * the dialog's content is set up.
     */
    final void showEntryAccountDialog() {
        AccountEntryDialog dialog = new AccountEntryDialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Receives the focus messages posted from key, touch, click and focus callbacks; initData also
     * uses it to delay work on the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler updateUIHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }

    };

    @Override
    public String getActivityTitle() {
        return "登陆";
    }

    @Override
    protected void initData() {
        // Prefills the fields from the saved login string and password when the app context
        // instance exists.
        if (XYContext.getInstance() != null) {
            mIDEt.setText(PreferenceUtils.getLoginString());
            mPassWordEt.setText(PreferenceUtils.getLoginPassword());
        }
        // The click and focus listeners on the fields are attached only after 200 ms, so focus
        // changes before then never reach onEditTextFocusChange.
        updateUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIDEt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Message msg = updateUIHandler.obtainMessage();
                        msg.what = HANDLER_LOGIN_HAS_FOCUS;
                        updateUIHandler.sendMessage(msg);
                    }
                });
                mPassWordEt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Message msg = updateUIHandler.obtainMessage();
                        msg.what = HANDLER_LOGIN_HAS_FOCUS;
                        updateUIHandler.sendMessage(msg);
                    }
                });
                mEditPassWordEt.setOnEditTextFocusChangeListener(LoginActivity.this);
                mEditUserNameEt.setOnEditTextFocusChangeListener(LoginActivity.this);
            }
        }, 200);
    }

    /**
     * Init school list view
     */
    protected void initSchoolList() {
        // Restores the saved school id and name before the list loads, so the earlier pick is
        // kept.
        selectedSchoolId = PreferenceUtils.getSchoolId();
        String schoolName = PreferenceUtils.getSchoolName();
        if (!TextUtils.isEmpty(schoolName)) {
            mTvSchool.setText(schoolName);
        }
        // A cached JSON list is used when present, so the network is called only when nothing is
        // cached yet.
        String schoolListStr = PreferenceUtils.getSchoolList();
        if (!TextUtils.isEmpty(schoolListStr)) {
            schoolListDTO = CommonUtils.gson.fromJson(schoolListStr, SchoolListDTO.class);
            MyAdapter adapter = new MyAdapter(this);
            mLvSchoolList.setAdapter(adapter);
        } else {
            // On success the reply is cached as JSON, so later calls from onResume or the picker
            // take the cached branch; on failure a toast is shown and no adapter is set.
            CommonHttpUtils.getSchoolList(new OKHttpUtils.CallSeverAPIListener<SchoolListDTO>() {
                @Override
                public void onError(int i, String error) {
                    ToastUtils.showToast(mContext, "获取学校列表失败,请检查网络");
                }

                @Override
                public void onSuccess(Response response, SchoolListDTO data) {
                    schoolListDTO = data;
                    PreferenceUtils.saveSchoolList(CommonUtils.gson.toJson(data));
                    MyAdapter adapter = new MyAdapter(mContext);
                    mLvSchoolList.setAdapter(adapter);
                }
            });
        }


    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initSystemStatusBar() {
        // From API 21, the layout is drawn behind a transparent status bar instead of using the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initView() {
        // Created first, because the login click and the callbacks call show and dismiss on it.
        mDialog = new LoadingDialog(mContext);
        getSupportActionBar().hide();
        mainView = findViewById(R.id.login_act_main_ly);
        mainView.setVisibility(View.VISIBLE);
        mTvCantLogin = (TextView) findViewById(R.id.tv_cant_login);
        mSoftManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mIDEt = (EditText) findViewById(R.id.app_username_et);
        mPassWordEt = (EditText) findViewById(R.id.app_password_et);
        mLoginBtn = (Button) findViewById(R.id.app_sign_in_bt);
        mFrUserNameDelete = (RelativeLayout) findViewById(R.id.fr_username_delete);
        mFrPasswordDelete = (RelativeLayout) findViewById(R.id.fr_pass_visible);
        schoolSelectRl = (RelativeLayout) findViewById(R.id.school_select_rl);
        mIbPasswordVisible = (ImageButton) findViewById(R.id.ib_pass_visible);
        mTvChooseSchool = (TextView) findViewById(R.id.app_chooseschool_tv);
        mTvSchool = (TextView) findViewById(R.id.app_school_tv);
        mLvSchoolList = (ListView) findViewById(R.id.app_schoollist_lv);
        mTvUserName = (TextView) findViewById(R.id.app_username_tv);
        mTvPassWord = (TextView) findViewById(R.id.app_password_tv);
        mBtnChooseSchool = (ImageView) findViewById(R.id.app_choose_school_bt);
        mEditUserNameEt = new DeEditTextHolder(mIDEt, mFrUserNameDelete, null);
        mEditPassWordEt = new DeEditTextHolder(mPassWordEt, mFrPasswordDelete, null);
        mLvSchoolList.setVisibility(View.GONE);
        loginPromptTv = (TextView) findViewById(R.id.login_prompt);
        // A zero-height header is added before any adapter is set; it shifts every row by one,
        // which the item-click handler undoes with position - 1.
        View hackyHeadView = new View(mContext);
        hackyHeadView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mLvSchoolList.addHeaderView(hackyHeadView);
        // Fonts and listeners come last because they use the views found above.
        setFontType();
        setListener();
    }

    protected void loginSuccess() {
        // Saves the login id and clears the hold flag. It also stores the typed account, the self
        // user id with the password, and the school name and selectedSchoolId. After an email
        // login with no school chosen, the stored id is -1.
        PreferenceUtils.saveLoginId(WholeUserInfoService.getInstance().getSysUserInfo().getUserId() + "");
        PreferenceUtils.saveHoldLoginAct(false);
        PreferenceUtils.saveLoginString(mIDEt.getText().toString());
        PreferenceUtils.saveLogin(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId() + "", mPassWordEt.getText().toString());
        PreferenceUtils.saveSchoolName(mTvSchool.getText().toString());
        final int schoolId = selectedSchoolId;
        PreferenceUtils.saveSchoolId(schoolId);
        ToastUtils.showToast(getApplicationContext(), "登录成功");
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
    }


    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }

    @Override
    public void onEditTextFocusChange(View v, boolean hasFocus) {
        // Only the username and password fields report: gaining focus sends the has-focus code and
        // losing it the no-focus code; other views are ignored.
        Message msg = updateUIHandler.obtainMessage();
        switch (v.getId()) {
            case R.id.app_username_et:
            case R.id.app_password_et:
                if (hasFocus)
                    msg.what = HANDLER_LOGIN_HAS_FOCUS;
                else
                    msg.what = HANDLER_LOGIN_HAS_NO_FOCUS;
                updateUIHandler.sendMessage(msg);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing this activity and
        // returns true to consume the key; other keys go to the default handling.
        boolean exit = true;
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            DebugUtils.log(TAG, TAG + " onKeyDown KEYCODE_BACK");
            moveTaskToBack(true);
        } else {
            exit = super.onKeyDown(keyCode, event);
        }
        return exit;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mSoftManager is fetched again if it is null, then the keyboard of the focused view is
        // hidden when the screen pauses.
        if (mSoftManager == null) {
            mSoftManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (getCurrentFocus() != null) {
            mSoftManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the school list and restores the saved selection every time the screen returns.
        initSchoolList();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.login_activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that reaches the activity hides the keyboard and reports focus loss, but
        // only while some view holds focus with a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                mSoftManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                Message msg = updateUIHandler.obtainMessage();
                msg.what = HANDLER_LOGIN_HAS_NO_FOCUS;
                updateUIHandler.sendMessage(msg);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Lists schoolListDTO's schools with an icon and name; its positions exclude the header, which
     * ListView adds around it.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<SchoolListDTO.School> schoolList;

        public MyAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            // Reads schoolListDTO when it is built, so it must be created only after that field is
            // set.
            schoolList = schoolListDTO.getSchoolList();
        }

        @Override
        public int getCount() {
            return schoolList.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end return null instead of throwing.
            if (position < schoolList.size()) {
                return schoolList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // Uses the position itself as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New rows inflate the layout and keep their views in a ViewHolder tag; recycled rows
            // reuse that holder instead of finding the views again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.login_items, null);
                holder = new ViewHolder();
                holder.schoolIcon = (ImageView) convertView.findViewById(R.id.iv_school_icon);
                holder.schoolName = (TextView) convertView
                        .findViewById(R.id.app_schoollist_tv);
                //login 字体
                Typeface type = Typeface.createFromAsset(getAssets(), "login_typeface.ttf");
                // The typeface is set only when a row is created; recycled rows keep it.
                holder.schoolName.setTypeface(type);
                holder.schoolName.getPaint().setFakeBoldText(true);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Icon and name are rebound on every call, because a recycled row may hold another
            // school's data.
            ImageLoader.getInstance().displayImage(schoolList.get(position).getOrgIcon(), holder.schoolIcon);
            holder.schoolName.setText(schoolList.get(position).getOrgName());
            return convertView;
        }

        private class ViewHolder {
            public TextView schoolName;
            public ImageView schoolIcon;
        }
    }

    /**
     * show login error prompts
     */
    protected void showErrorPrompt(String prompt) {
        // Shows the given text in the prompt view above the form.
        loginPromptTv.setVisibility(View.VISIBLE);
        loginPromptTv.setText(prompt);
    }

    /**
     * hide login error prompts
     */
    protected void hideErrorPrompt() {
        // Uses INVISIBLE rather than GONE, so the prompt keeps its space and the form does not
        // shift when it toggles.
        loginPromptTv.setVisibility(View.INVISIBLE);
    }
}
