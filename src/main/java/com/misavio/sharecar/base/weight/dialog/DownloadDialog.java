/*
 * Offers an app update. It shows the current and new version, then either installs a package that
 * was already downloaded or downloads one with a progress bar and installs it when the download
 * completes. show(version, url) stores the url and turns the version into a file-style name in
 * mNewer. download compares that name with the file name saved through UserHelper to choose
 * between installing and downloading. mIsDownload and the sure button's clickability track a
 * running download, and while one runs the cancel button refuses to close the dialog.
 */
package com.misavio.sharecar.base.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.base.utils.Tools;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.licheedev.myutils.LogPlus;
import com.maning.updatelibrary.InstallUtils;

public class DownloadDialog extends Dialog {
    private boolean mIsDownload = false;
    /**
     * This field is static, so the last version given to show carries over to later instances
     * until it is overwritten.
     */
    private static String mNewer = "update";
    private String mUrl;
    private Context mContext;
    @BindView(R.id.number_progress_bar)
    NumberProgressBar mNumberProgressBar;
    @BindView(R.id.btn_canle)
    Button mBtnCanle;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    private Display mDisplay;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.text_info)
    TextView mTextInfo;

    /**
     * Reads the display from the context cast to Activity, so callers must pass an Activity.
     */
    public DownloadDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.transparentFrameWindowStyle);
        initView(context);
    }

    /**
     * Only this constructor sets mContext, which show, the click handler and the callbacks all
     * read.
     */
    public DownloadDialog(@NonNull Context context) {
        this(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
    }

    /**
     * The views are bound here, so they can be used only once the dialog has been shown. The width
     * is 80% of the display, e.g. 1080 px gives 864 px. The final call leaves touches outside the
     * dialog without effect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_download_layou, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (mDisplay.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
    }

    private void initView(Context mContext) {
        mDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
    }

    @OnClick({R.id.btn_canle, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_canle:
                if (mIsDownload) {
                    ((BaseActivity) mContext).showOneToast("正在下载中,无法取消下载");
                } else {
                    this.dismiss();
                }
                break;
            case R.id.btn_sure:
                download();
                break;
        }
    }

    /**
     * Calls show() first because onCreate runs on the first show and binds mTextInfo and the
     * progress bar used below. For example, version 1.2.0 becomes mNewer 1_2_0; if the saved file
     * name also reduces to 1_2_0, the text offers an immediate install and the bar shows 100.
     */
    public void show(String version, String url) {
        this.show();
        mUrl = url;
        mNewer = version.replace(".", "_");
        PackageInfo verInfo = Tools.getPackageInfo(mContext);
        mTextInfo.setText(mContext.getString(R.string.banbengengxin, verInfo.versionName, version));

        if (TextUtils.equals(mNewer, getAppName())) {
            mTextInfo.setText("最新版本已下载,是否立即安装?");
            mNumberProgressBar.setProgress(100);
        }
    }

    /**
     * Reduces the saved path to its last segment, cut before the first dot: /sdcard/1_2_0.apk
     * gives 1_2_0. A path made only of slashes gives an empty string.
     */
    private String getAppName() {
        String[] data = UserHelper.get().getAppName().split("/");
        return data.length == 0 ? "" : data[data.length - 1].split("\\.")[0];
    }


    /**
     * When the saved file name matches mNewer, the saved file is installed and the dialog closes
     * at once. Otherwise mUrl and mNewer go to InstallUtils and the download starts.
     */
    public void download() {
        if (TextUtils.equals(mNewer, getAppName())) {
            InstallUtils.installAPK(mContext, UserHelper.get().getAppName(), new InstallUtils.InstallCallBack() {
                @Override
                public void onSuccess() {
                    Toast.makeText(mContext, "正在安装程序", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(Exception e) {
                    mTextInfo.setText("安装失败:" + e.toString());
                }
            });
            dismiss();
        } else {
            InstallUtils installUtils = new InstallUtils(mContext, mUrl, mNewer, new InstallUtils.DownloadCallBack() {
                @Override
                public void onStart() {
                    mIsDownload = true;
                    mBtnSure.setClickable(false);
                    mNumberProgressBar.setProgress(0);
                }

                // Saving the path first lets a later prompt for the same version take the install
                // branch without downloading again. The button and the flag are reset before the
                // dialog closes.
                @Override
                public void onComplete(String path) {
                    //下载完成，开始安装
                    UserHelper.get().saveAppName(path);
                    LogPlus.e("name", path);
                    InstallUtils.installAPK(mContext, path, new InstallUtils.InstallCallBack() {
                        @Override
                        public void onSuccess() {
                            Toast.makeText(mContext, "正在安装程序", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFail(Exception e) {
                            mTextInfo.setText("安装失败:" + e.toString());
                        }
                    });
                    mBtnSure.setClickable(true);
                    mIsDownload = false;
                    dismiss();
                }

                @Override
                public void onLoading(long total, long current) {
                    // Percent done, computed in long arithmetic; e.g. 512 of 2048 bytes gives 25.
                    mNumberProgressBar.setProgress((int) (100 * current / total));
                }

                // Re-enables the sure button and clears the flag so the user can retry or cancel.
                @Override
                public void onFail(Exception e) {
                    mTextInfo.setText("下载失败:" + e.toString());
                    mBtnSure.setClickable(true);
                    mIsDownload = false;
                }
            });
            //开始下载
            installUtils.downloadAPK();
        }
    }
}
