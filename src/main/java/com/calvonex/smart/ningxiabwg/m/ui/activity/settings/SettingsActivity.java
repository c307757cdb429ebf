/*
 * Runs the settings screen. It has an auto-switch toggle kept in HdAppConfig, smaller label text
 * for English on narrow screens, and clickable rows that onClick routes by view id. The download
 * row fetches the resource pack on an io thread, unzips it into the default file dir once the byte
 * counts match, and shows progress in a dialog. Only when that stream completes does downloadDB
 * fetch and unzip the database the same way. mDisposable holds the pack download so that both the
 * dialog's cancel button and onDestroy can stop it.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import ch.ielse.view.SwitchView;

import com.calvonex.frame.update.UpdateService;
import com.calvonex.frame.update.Utils.UpdaterUtil;
import com.calvonex.smart.ningxiabwg.m.BaseActivity;
import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.dialog.MaterialDialog;
import com.calvonex.smart.ningxiabwg.m.ui.activity.Language;
import com.calvonex.smart.ningxiabwg.m.ui.activity.PrivacyPolicy;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;
import com.calvonex.smart.ningxiabwg.m.utils.FileUtils;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;
import com.calvonex.smart.ningxiabwg.m.utils.ZipUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class SettingsActivity extends BaseActivity {

    // bound by SettingsActivity$$ViewBinder
    SwitchView mSwitchView;
    TextView mTvLocation;
    TextView mTvLanguage;
    TextView mTvDownload;
    TextView mTvClear;
    TextView mTvVersion;

    private Disposable mDisposable;
    private String basicPath = Constant.getDefaultFileDir();
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Runs the generated binder, so the view fields are set only after this line. The switch
        // and text size code below depends on that.
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        mProgressDialog = new ProgressDialog(SettingsActivity.this);

        //初始化 SwitchView 开关
        mSwitchView.setOpened(HdAppConfig.getAutoSwitch());
        mSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The view's state is set here together with the stored flag, so the switch and
                // HdAppConfig keep the same value.
                view.toggleSwitch(true);
                HdAppConfig.setAutoSwitch(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                HdAppConfig.setAutoSwitch(false);
            }
        });

        // Both conditions must hold. For example, ENGLISH with a width of 480 gives all five
        // labels 14sp, while a width of 720 or any other language keeps the layout's sizes.
        if (HdAppConfig.getLanguage().equals("ENGLISH") && DisplayUtils.getScreenWidth(this) < 600)
        {
            mTvLocation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTvLanguage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTvDownload.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTvClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTvVersion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    /**
     * Called by the binder's listeners for its six ids. Any id not matched falls to default and
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.language:
                //切换语言
                Intent intent = new Intent(SettingsActivity.this, Language.class);
                intent.putExtra("isShowBackBtn",true);
                startActivity(intent);
                break;
            case R.id.downloadRes:
                showDownloadDialog();
                break;
            case R.id.clearRes:
                showDeleteResDialog();
                break;
            case R.id.versionInfo:
                checkAppVersion();
                break;
            case R.id.privacyPolicy:
                startActivity(new Intent(SettingsActivity.this, PrivacyPolicy.class));
                break;
            default:
                break;
        }
    }

    /**
    * MethodName  checkAppVersion
    * Function    检查app版本
    **/
    private void checkAppVersion(){
        // The version code and device id come from this install through UpdaterUtil. build(this)
        // starts the check with this activity as the context.
        UpdateService.Builder.create("YOUR_APP_KEY",
                "YOUR_APP_SECRET",
                "1",
                UpdaterUtil.getVersionCode(this),
                UpdaterUtil.getDeviceId(this))
                .showToast(true)
                .setTipContent(this.getString(R.string.is_already_latest_version))
                .build(this);
    }

    /**
    * MethodName  showDeleteResDialog
    * Function    删除资源包对话框
    **/
    private void showDeleteResDialog() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessage(getString(R.string.ask_delete_res));//提示内容
        dialog.setPositiveButton(R.string.ok, view -> {
            // The path is the default dir with the language name appended, so only the current
            // language's folder is removed and other languages' folders remain.
            FileUtils.deleteFile(Constant.getDefaultFileDir() + HdAppConfig.getLanguage());//删除当前语言的资源包
            HdAppConfig.isFirstIn(true);//重置首次打开状态
            Toast.makeText(SettingsActivity.this,R.string.delete_resource_success,Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }).setNegativeButton(R.string.cancel, view -> dialog.dismiss()).show();
    }

    /**
    * MethodName  showDownloadDialog
    * Function    加载下载对话框
    **/
    private void showDownloadDialog() {
        // Inflated with no parent because MaterialDialog takes it as its content view.
        View downloadDialog = LayoutInflater.from(this).inflate(R.layout.download_dialog, null);
        final MaterialDialog dialog = new MaterialDialog(this).setContentView(downloadDialog);
        // startDownload runs before the cancel button is set, so mDisposable is already assigned
        // by the time cancel can be pressed.
        startDownload(dialog, downloadDialog);
        dialog.setNegativeButton(R.string.cancel, view -> {
            // Disposing stops the pack stream, so neither the unzip nor downloadDB, which runs on
            // completion, follows. A download that has already finished or failed reports itself
            // as disposed and is skipped here.
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
    * MethodName  startDownload
    * Function    开始下载
    **/
    private void startDownload(MaterialDialog dialog, View downloadDialog) {
        //绑定下载对话框上的组建
        TextView tvStatus = downloadDialog.findViewById(R.id.status);
        TextView tvPercent = downloadDialog.findViewById(R.id.percent);
        ProgressBar progressbar = downloadDialog.findViewById(R.id.progress);
        TextView tvSize = downloadDialog.findViewById(R.id.size);

        //开启线程下载资源
        mDisposable = RxDownload.getInstance(this)
                .download(HdAppConfig.getResDownloadUrl(), "resource.zip", Constant.getDownloadPath())
                .subscribeOn(Schedulers.io())
                //解压文件（在下载线程上）
                .doOnNext(status -> {
                    // This check sits before observeOn, so the unzip runs on the io thread, not
                    // the UI thread. It fires on the status where the counts are equal, e.g.
                    // 5242880 of 5242880 bytes.
                    if (status.getDownloadSize() == status.getTotalSize()) {
                        unzipFile(new File(Constant.getDownloadPath() + "/resource.zip"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        status -> {
                            tvStatus.setText(R.string.downloading);
                            tvPercent.setText(status.getPercent());
                            // Both sizes are longs cast to int, so the bar's max and progress are
                            // counted in bytes.
                            progressbar.setMax((int) status.getTotalSize());
                            progressbar.setProgress((int) status.getDownloadSize());
                            tvSize.setText(status.getFormatStatusString());
                        },
                        throwable -> {
                            Log.e("download-resource", throwable.toString());
                            dialog.dismiss();
                            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                        },
                        ()->{
                            dialog.dismiss();
                            downloadDB();
                        });
    }

    /**
    * MethodName  downloadDB
    * Function    下载数据库文件
    **/
    private void downloadDB(){
        // Same pattern as the pack but with no dialog, and both ends run on io. That is why the
        // error toast is posted through runOnUiThread.
        RxDownload.getInstance(this).download(Constant.DOWNLOAD_DB_URL,"database.zip",Constant.getDownloadPath())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(DownloadStatus status) throws Exception {
                        if (status.getDownloadSize() == status.getTotalSize()) {
                            // database.zip is extracted into the same default dir as the resource
                            // pack.
                            unzipFile(new File(Constant.getDownloadPath() + "/database.zip"));
                        }
                    }
                }, throwable -> {
                    Log.e("download-db", throwable.toString());
                    runOnUiThread(() -> Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show());
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pack download still running stops with the screen, so no database download follows it.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
    * MethodName  unzipFile
    * Function    解压文件
    **/
    private void unzipFile(File file){
        try {
            // Every archive is extracted into the default file dir, whichever zip it is. The
            // callback only logs.
            ZipUtil.unzipFolder(file.getAbsolutePath(),Constant.getDefaultFileDir(),
                    ()->Logger.e("解压完成"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The archive is deleted whether or not extraction succeeded, so a failed unzip needs a
        // fresh download.
        if (file.exists()){
            file.delete();//删除文件
        }
    }
}
