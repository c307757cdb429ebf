/*
 * Lets the user pick a display language. If that language's folder already exists under the
 * default file dir, the screen goes straight to Main. Otherwise it offers to download a resource
 * zip and then a database zip, unzipping each into that dir, and opens Main when the second
 * download completes. The two downloads run in sequence, because the first one's completion
 * callback starts the second. mDisposable holds whichever download is current, so the cancel
 * button and onDestroy can stop it.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calvonex.smart.ningxiabwg.m.BaseActivity;
import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.dialog.MaterialDialog;
import com.calvonex.smart.ningxiabwg.m.ui.Main;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;
import com.calvonex.smart.ningxiabwg.m.utils.FileUtils;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;
import com.calvonex.smart.ningxiabwg.m.utils.NetworkUtil;
import com.calvonex.smart.ningxiabwg.m.utils.ZipUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import zlc.season.rxdownload2.RxDownload;

public class Language extends BaseActivity {
    private final static String TAG = "TAG";

    ImageView mIvBack;
    private View dialogView;
    private MaterialDialog dialog;

    /**
     * Views inside the download dialog, found by initDownloadDialog and updated from each download
     * status.
     */
    TextView status, percent;
    ProgressBar progressBar;
    TextView size;
    /**
     * Read from the isShowBackBtn extra, default false. It shows the back image, and it makes
     * goMainActivity start Main in a cleared task.
     */
    boolean isShowBackBtn;
    /**
     * The running download's subscription, set by startDownload and replaced when downloadDB
     * subscribes.
     */
    private Disposable mDisposable;
    /**
     * Progress dialog used only during the database download.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(this.getWindow(), true);
        isShowBackBtn = getIntent().getBooleanExtra("isShowBackBtn", false);
        mIvBack.setVisibility(isShowBackBtn ? View.VISIBLE : View.GONE);

        mProgressDialog = new ProgressDialog(this);
    }

    /**
     * Every tap from the binder lands here, and each language button passes its language key to
     * configLanguageAndStart.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnChinese:
                configLanguageAndStart(this, "CHINESE");
                break;
            case R.id.btnEnglish:
                configLanguageAndStart(this, "ENGLISH");
                break;
            case R.id.btnJapanese:
                configLanguageAndStart(this, "JAPANESE");
                break;
            case R.id.btnArabic:
                configLanguageAndStart(this, "JAPANESE");
                break;
            default:
                break;
        }
    }

    /**
     * Going offline is allowed only when the pack folder exists. Offline with no folder gives a
     * toast and returns; online without the folder asks to download; with the folder present it
     * goes straight to Main.
     */
    public void configLanguageAndStart(Context context, String language) {
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(this);
        boolean hasPack = FileUtils.isFolderExist(Constant.getDefaultFileDir() + language);
        //检查网络连接（资源包已在时无需下载）
        if (!isNetworkConnected && !hasPack) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // This changes the current Configuration's locale and then pushes it with
        // updateConfiguration, so later string lookups use the new language.
        Configuration config = getResources().getConfiguration();
        switch (language) {
            case "CHINESE":
                config.locale = Locale.SIMPLIFIED_CHINESE;
                // The static URL that startDownload reads and the stored download URL are both
                // set.
                Constant.DOWNLOAD_RES_URL = Constant.DOWNLOAD_RES_CHINESE_URL;
                HdAppConfig.setResDownloadUrl(Constant.DOWNLOAD_RES_CHINESE_URL);
                break;
            case "ENGLISH":
                config.locale = Locale.ENGLISH;
                Constant.DOWNLOAD_RES_URL = Constant.DOWNLOAD_RES_ENGLISH_URL;
                HdAppConfig.setResDownloadUrl(Constant.DOWNLOAD_RES_ENGLISH_URL);
                break;
            case "JAPANESE":
                config.locale = Locale.JAPAN;
                Constant.DOWNLOAD_RES_URL = Constant.DOWNLOAD_RES_JAPANESE_URL;
                HdAppConfig.setResDownloadUrl(Constant.DOWNLOAD_RES_JAPANESE_URL);
                break;
            // An unknown key leaves the locale and URL unchanged, but it is still stored below.
            default:
                break;
        }
        HdAppConfig.setLanguage(language);
        getResources().updateConfiguration(config, null);
        // Cancelling the prompt only dismisses it, and the user stays here with the language and
        // locale already changed.
        if (!hasPack) {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.setMessage(getString(R.string.download_res_tip))
                    .setPositiveButton(R.string.ok, view -> {
                        dialog.dismiss();
                        showDownloadDialog();
                    })
                    .setNegativeButton(R.string.cancel, view -> dialog.dismiss())
                    .show();
        } else {
            goMainActivity();
        }
    }

    private void goMainActivity() {
        Intent intent = new Intent(Language.this, Main.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task, so Main starts as its only
        // activity.
        if (isShowBackBtn)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        HdAppConfig.isFirstIn(false);
        startActivity(intent);
        // Finishing here keeps back from returning to this screen.
        finish();
    }

    private void initDownloadDialog() {
        dialogView = LayoutInflater.from(this).inflate(R.layout.download_dialog, null);
        dialog = new MaterialDialog(this).setContentView(dialogView);

        status = dialogView.findViewById(R.id.status);
        percent = dialogView.findViewById(R.id.percent);
        progressBar = dialogView.findViewById(R.id.progress);
        size = dialogView.findViewById(R.id.size);
    }

    /**
     * initDownloadDialog must run before startDownload, because the subscriber writes to status,
     * percent, progressBar and size.
     */
    private void showDownloadDialog() {
        dialogView = LayoutInflater.from(this).inflate(R.layout.download_dialog, null);
        initDownloadDialog();
        dialog = new MaterialDialog(this).setContentView(dialogView);
        startDownload();
        // Cancel stops the resource download if it is still active; mDisposable was set by
        // startDownload just above, so it is not null here.
        dialog.setNegativeButton(R.string.cancel, view -> {
            if (!mDisposable.isDisposed())
                mDisposable.dispose();
            dialog.dismiss();
        });
        dialog.show();
    }

    private void startDownload() {
        // The download is both subscribed to and observed on the io scheduler, so every callback
        // runs off the main thread, and view updates therefore go through runOnUiThread.
        mDisposable = RxDownload.getInstance(this)
                .download(Constant.DOWNLOAD_RES_URL, "resource.zip", Constant.getDownloadPath())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(status -> {
                    runOnUiThread(() -> {
                        this.status.setText(R.string.downloading);
                        percent.setText(status.getPercent());
                        // Sizes are long and are cast to int for the progress bar's max and
                        // progress.
                        progressBar.setMax((int) status.getTotalSize());
                        progressBar.setProgress((int) status.getDownloadSize());
                        size.setText(status.getFormatStatusString());
                    });
                    // Once the downloaded bytes equal the total, the zip is unzipped into the
                    // default file dir, the same dir in which configLanguageAndStart looks for the
                    // language folder.
                    if (status.getDownloadSize() == status.getTotalSize()) {
                        ZipUtil.unzipFolder(Constant.getDownloadPath() + "/resource.zip", Constant.getDefaultFileDir(), () -> {
                            Logger.e("解压完成");
                        });
                    }
                }, throwable -> {
                    // On error the dialog closes with a toast, the database step never starts, and
                    // the user stays on this screen.
                    Log.e("download-resource", throwable.toString());
                    runOnUiThread(() -> {
                        dialog.dismiss();
                        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    });
                }, () -> {
                    // Completion closes the dialog and chains the database download.
                    runOnUiThread(() -> {
                        dialog.dismiss();
                        downloadDB();
                    });
                });
    }

    private void downloadDB() {
        RxDownload.getInstance(this).download(Constant.DOWNLOAD_DB_URL, "database.zip", Constant.getDownloadPath())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(status -> {
                    if (status.getDownloadSize() == status.getTotalSize()) {
                        ZipUtil.unzipFolder(Constant.getDownloadPath() + "/database.zip", Constant.getDefaultFileDir(), () -> {
                            Logger.e("解压完成");
                        });
                        return 100;
                    }
                    return (int) status.getPercentNumber();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept so that onDestroy can stop this download.
                        mDisposable = d;
                        mProgressDialog.show();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The message reads as the initialise string followed by the number, for
                        // example 42%.
                        runOnUiThread(() -> mProgressDialog.setMessage(Language.this.getString(R.string.initialise) + integer + "%"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the progress dialog closes with a toast and Main is not
                        // opened.
                        mProgressDialog.dismiss();
                        Log.e("download-db", e.toString());
                        Toast.makeText(Language.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        mProgressDialog.dismiss();
                        // Main opens only after the database download completes.
                        goMainActivity();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A download still running stops with the screen.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
