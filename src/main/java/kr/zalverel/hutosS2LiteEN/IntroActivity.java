/*
 * Checks whether the video files listed in Const.FILES_INFO are already on external storage at
 * their expected sizes. If all are present, it opens MainActivity after a one-second delay.
 * Otherwise it checks that storage is mounted and has enough free space. It then asks the user and
 * picks a dialog based on the network type, and downloads each missing file on a background task
 * with a progress dialog. Every dialog is built in onCreateDialog, keyed by a DIALOG_STATE_* id.
 * Error and prompt dialogs set isError, after which touching the intro image exits. A handler
 * receives a result code from the ARM service connection or the license callback. A code of 1
 * resumes downloadMovie, and any other code shows the authentication dialog.
 */
package kr.zalverel.hutosS2LiteEN;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.peldavio.commonutil.Common;
import com.peldavio.library.skt.ArmUtil;
import com.skt.arm.aidl.IArmService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class IntroActivity extends Activity {
  private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
  private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

  
  /**
   * Row indices into Const.FILES_INFO. Column i of every row, together with Const.filesSize[i],
   * describes the same file.
   */
  public static final int INFO_TYPE_FILENAME = 0;
  public static final int INFO_TYPE_NAME = 1;
  public static final int INFO_TYPE_URL = 2;
  
  
  private LicenseChecker mChecker;
  private LicenseCheckerCallback mLicenseCheckerCallback;
  
  
  

  private IArmService service;
  /**
   * Filled once in init(). The "Yes" button of the download dialog picks its next step from these
   * two flags.
   */
  boolean isWifi = false, isMobile = false;
  /**
   * Set by the error and prompt dialogs and by the progress dialog's Cancel button. Once it is
   * true, any touch on the intro image exits with -1.
   */
  boolean isError = false;
  /**
   * Entry i becomes true only in downloadCnt(), when file i exists with exactly its expected size.
   * No shown code sets an entry back to false.
   */
  public boolean[] isDownFiles;
  AlertDialog mDialog = null;
  ProgressDialog mProgressDialog = null;

  Activity activity = null;
  
  /**
   * Holds the last non-1 code received by the handler. The SKT ARM dialog turns it into a message
   * through ArmUtil.getMessage.
   */
  int armCode = 0;
  final String ARM_RETURN = "ARM_RETURN";
  // 1 means success, anything else is an authentication error code
  Handler handler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      int cmd = msg.what;
      if (cmd != 1) {
        armCode = cmd;
        // showDialog runs onCreateDialog only the first time for an id and reuses that dialog
        // afterwards. The message therefore reflects the armCode in effect the first time the
        // dialog was shown.
        showDialog(DIALOG_STATE_SKT_ARM);
      } else {
        downloadMovie();

      }
    }
  };

  
  
  

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.intro);
    init();
    // This is sized from the filename row. It must exist before downloadMovie() below, because
    // downloadCnt() writes into it by the same index.
    isDownFiles = new boolean[Const.FILES_INFO[INFO_TYPE_FILENAME].length];

    // UI
    activity = this;
    ImageView introImg = (ImageView) findViewById(R.id.intro_img);
    // Returning false leaves the touch unconsumed. Exiting happens only once an error dialog has
    // set isError.
    introImg.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (isError) {
          exitActivity(-1);
        }
        return false;
      }
    });

    // Starts the file check directly. If every file is already present, the user reaches
    // MainActivity one second later without seeing any dialog.
    downloadMovie();
    Common.Debug("mobile/wifi : " + isMobile + "/" + isWifi);
  }

  
  
  
  
  
  
  private void init() {
    // Any exception is only logged. Both flags then stay false, and the download dialog answers
    // "Yes" with the network error dialog.
    try {
      isWifi = Common.isWifi(this);
      isMobile = Common.isMobile(this);
      Common.keepScreenOn(this);
    } catch (Exception e) {
      Common.Debug(e.getMessage());
    }
  }

  // Check T store 
  private boolean runService() {
    try {
        if (armCon == null) { // 한번만 실행하도록 처리
          armCon = new ArmServiceConnection();
          // Binds to a service found by the interface's class name used as the action. The ARM
          // result arrives later, in ArmServiceConnection.onServiceConnected. If binding fails, or
          // armCon is already set, control reaches releaseService, which unbinds any existing
          // connection, and the method returns false.
          boolean conRes = bindService(new Intent(IArmService.class.getName()),
              armCon, BIND_AUTO_CREATE);
          if (conRes) {
            return true;
          }
        }
    } catch (Exception e) {
      e.printStackTrace();
    }
    releaseService();
    return false;
  }

  private void releaseService() {
    // Clears both armCon and service so that a later runService call can bind again.
    if (armCon != null) {
      unbindService(armCon);
      armCon = null;
      service = null;
    }
  }

  ArmServiceConnection armCon = null;
  class ArmServiceConnection implements ServiceConnection {
    Message msg = null;

    public void onServiceConnected(ComponentName name, IBinder boundService) {
      if (service == null) {
        service = IArmService.Stub.asInterface(boundService);
      }

      if (msg == null) {
        msg = new Message();
      }
      try {
        // The executeArm result is forwarded as msg.what: 1 continues to downloadMovie, and any
        // other value shows the ARM error. On an exception, -1 is sent through the field msg
        // instead.
        int res = service.executeArm(Const.APPLICATION_ID);
        // sendmsg

        Message msg = new Message();
        msg.what = res;
        handler.sendMessage(msg);

      } catch (Exception e) {
        e.printStackTrace();
        releaseService();
        msg.what = -1;
        handler.sendMessage(msg);
        return;
      }
      // Unbinds after every successful call, so each bind performs exactly one executeArm.
      releaseService();
    }

    /** called when the service is disconnected */
    public void onServiceDisconnected(ComponentName name) {
      service = null;
    } // end of onServiceDisconnected

  }


  private void downloadMovie() {
    // downloadCnt() also fills isDownFiles, which getDownloadSize() reads next. A count equal to
    // the array length means every file is present.
    if (downloadCnt() >= isDownFiles.length) {
      introPage();
    } else {
      if (!Environment.getExternalStorageState().equals(
          Environment.MEDIA_MOUNTED)) {
        showDialog(DIALOG_STATE_SDCARD);
        // 현재 상태는 sd 카드를 읽지 못합니다.
      } else {
        // The comparison is strict. For example, with 300,000,000 bytes free and 280,000,000
        // needed, the download prompt appears; with exactly 280,000,000 free, the capacity error
        // appears.
        if (getAvailableExternalMemorySize() > getDownloadSize()) {
          // 용량을 만족할때
          showDialog(DIALOG_STATE_DOWNLOAD);
        } else {
          showDialog(DIALOG_STATE_SDCARD_CAPACITY);
        }
    }

    }
  }

  public long getAvailableExternalMemorySize() {
    long availableSize = -1L;
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {
      File path = Environment.getExternalStorageDirectory();
      StatFs stat = new StatFs(path.getAbsolutePath());
      // StatFs returns ints, which are widened to long here, so the product is computed in long.
      // For example, 4096 × 1,000,000 = 4,096,000,000, which exceeds the int range.
      long blockSize = stat.getBlockSize();
      long availableBlocks = stat.getAvailableBlocks();
      availableSize = availableBlocks * blockSize;
    }
    return availableSize;
  }

  // 파일 다 있는 지 체크
  public int downloadCnt() {
    int res = 0;
    String sdcard = Environment.getExternalStorageDirectory()
        .getAbsolutePath();
    sdcard += Const.SAVE_FOLDER;
    int cnt = Const.FILES_INFO[INFO_TYPE_FILENAME].length;
    // A file whose length differs from Const.filesSize[i] is neither counted nor marked, so it is
    // downloaded again.
    for (int i = 0; i < cnt; i++) {
      File f = new File(sdcard + Const.FILES_INFO[INFO_TYPE_FILENAME][i]);
      if (f != null && f.isFile()) {
        // 이미 다운받았을때
        if (Const.filesSize[i] == f.length()) {
          isDownFiles[i] = true;
          res++;
        }
      }
    }
    return res;
  }

  private long getDownloadSize() {
    long res = 0;
    // Sums the sizes of unmarked files, so downloadCnt() must run first. For example, with sizes
    // 100, 200 and 300 and only the second file present, the result is 400.
    for (int i = 0; i < isDownFiles.length; i++) {
      if (!isDownFiles[i]) {
        res += Const.filesSize[i];
      }
    }
    return res;

  }

  // 이후 작업
  private void introPage() {
    // This local Handler shadows the field. After 1000 ms it finishes this activity and starts
    // MainActivity.
    Handler handler = new Handler() {
      public void handleMessage(android.os.Message msg) {
        finish();
        startActivity(new Intent(IntroActivity.this, MainActivity.class));
      };
    };
    handler.sendEmptyMessageDelayed(0, 1000);
  }

  /**
   * Ids passed to showDialog. onCreateDialog maps each id to its dialog and returns null for any
   * other id.
   */
  final int DIALOG_STATE_3G = 0, DIALOG_STATE_SDCARD = 1,
      DIALOG_STATE_NET_ERR = 2, DIALOG_STATE_DOWNLOAD = 3,
      DIALOG_PROGRESS_DOWN = 4, DIALOG_STATE_SDCARD_CAPACITY = 5,
      DIALOG_STATE_SKT_ARM = 6, DIALOG_STATE_MARKET_LVL = 7;

  @Override
  protected Dialog onCreateDialog(int id) {
    AlertDialog dialog = null;
    if (id == DIALOG_STATE_3G) {
      isError = true;
      dialog = new AlertDialog.Builder(activity)
          .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              exitActivity(-1);
            }
          }).setPositiveButton("Download", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              new DownloadFiles().execute((Void[]) null);
            }
          }).create();

      dialog.setTitle("3G Connect");
      dialog.setIcon(R.drawable.icon_siro);
      dialog.setMessage("3G connecting\u2026 \nThe 3G network cost could be charged, according to the cellphone payment system. (about 270MB) \nDo you want to download it?");

      dialog.setCancelable(false);
    } else if (id == DIALOG_STATE_SDCARD) {
      isError = true;
      dialog = new AlertDialog.Builder(activity)
          .setNegativeButton("Done", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              exitActivity(-2);
            }
          }).create();

      dialog.setTitle("SDCARD Error");
      dialog.setIcon(R.drawable.icon_siro);
      dialog.setMessage("There is no SDCARD or Some drivers are sharing. \nPlease remove sharing USB drivers or insert SDCARD then rerun it.");
      dialog.setCancelable(false);
    } else if (id == DIALOG_STATE_SDCARD_CAPACITY) {
      isError = true;
      dialog = new AlertDialog.Builder(activity)
          .setNegativeButton("Done", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              exitActivity(-2);
            }
          }).create();

      dialog.setTitle("SDCARD Error");
      dialog.setIcon(R.drawable.icon_siro);
      dialog.setMessage("The SDCARD volumn is short status. \nPlease ensure the SDCARD and rerun it.");
      dialog.setCancelable(false);
    } else if (id == DIALOG_STATE_NET_ERR) {
      isError = true;
      dialog = new AlertDialog.Builder(activity)
          .setNegativeButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              exitActivity(-1);
            }
          }).create();

      dialog.setTitle("Network Error");
      dialog.setIcon(R.drawable.icon_siro);
      dialog.setMessage("No 3G and WIPI connection. \nPlease ensure the connection.");
      dialog.setCancelable(false);
    } else if (id == DIALOG_STATE_DOWNLOAD) {
      isError = true;
      mDialog = new AlertDialog.Builder(this).setPositiveButton("Yes",
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              // No network shows the network error. Mobile data, even with Wi-Fi also connected,
              // shows the 3G cost warning first. Wi-Fi alone starts the download immediately.
              if (!isMobile && !isWifi) {
                // 와이파이 혹은 3g 연결하지 않았을 때
                showDialog(DIALOG_STATE_NET_ERR);
              } else {
                if (isMobile) {
                  showDialog(DIALOG_STATE_3G);
                } else {
                  new DownloadFiles().execute((Void[]) null);
                }
              }
            }
          }).setNegativeButton("No", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
          exitActivity(-1);
        }
      }).create();
      mDialog.setTitle("Hutos Download");
      mDialog.setIcon(R.drawable.icon_siro);
      mDialog.setCancelable(false);
      mDialog.setMessage("It needs to be downloaded some videos. (Max 270MB) \nDo you want to download videos?");
      dialog = mDialog;
    } else if (id == DIALOG_PROGRESS_DOWN) {
      // Created only here. DownloadFiles relies on this instance existing before it calls setMax
      // or setProgress.
      mProgressDialog = new ProgressDialog(this);
      mProgressDialog.setTitle("Hutos Download");
      mProgressDialog.setIcon(R.drawable.icon_siro);
      mProgressDialog.setMessage("Download Ready");
      mProgressDialog.setCancelable(false);
      mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      mProgressDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          isError = true;
          exitActivity(-1);
        }
      });
      dialog = mProgressDialog;
    }
    else if (id == DIALOG_STATE_SKT_ARM) {
      // Looks up the user-facing text for the armCode stored by the handler.
      String msg = ArmUtil.getMessage(armCode);
      isError = true;
      if (msg == null && id == -1) {
        msg = "SKT 인증서버에러\n티스토어 운영팀에 문의해주세요.";
      }
      dialog = new AlertDialog.Builder(this).setTitle("SKT 인증에러")
          .setMessage(msg).setCancelable(false)
          .setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              exitActivity(-3);
            }
          }).create();
    }
    else if (id == DIALOG_STATE_MARKET_LVL) {
        String msg ="Please contact us for Android market team.";
        isError = true;
        dialog = new AlertDialog.Builder(this).setTitle("Authentication Error")
            .setMessage(msg).setCancelable(false)
            .setPositiveButton("Done", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int whichButton) {
                exitActivity(-3);
              }
            }).create();
      }

    return dialog;
  }

  /**
   * Always reports RESULT_OK, with the code in the "result" extra. At the call sites, -1 means a
   * cancel or network case, -2 a storage error and -3 an authentication error. The activity then
   * finishes and Const.requestKillProcess is called.
   */
  public void exitActivity(int result) {
    Intent i = new Intent();
    i.putExtra("result", result);
    this.setResult(RESULT_OK, i);
    finish();
    Const.requestKillProcess(this);
  }
  
  
  

  private class DownloadFiles extends AsyncTask<Void, Integer, Long> {
    /**
     * Bytes received so far for the current file. It is reset just before writing starts and is
     * sent to onProgressUpdate together with the file index.
     */
    int getLen = 0;
    private boolean isDownloadFlag = true;

    private void deleteFile() {
      String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
      dir += Const.SAVE_FOLDER;
      String FileName = "hutos1.mp4";
      File f = new File(dir + FileName);
      if (f.exists()) {
        f.delete();
      }
    }

    private void makeDir(String dir) {
      File f = new File(dir);
      if (!f.exists()) {
        // mkdirs creates any missing parent folders as well. Its return value is ignored, and a
        // failure surfaces later when the FileOutputStream is opened.
        f.mkdirs();
      }
    }

    private boolean download(int idx) {
      boolean success = true;
      URL url = null;
      InputStream is = null;
      FileOutputStream out = null;
      URLConnection conn = null;
      try {
        String DownloadURL = Const.FILES_INFO[INFO_TYPE_URL][idx];
        String FileName = Const.FILES_INFO[INFO_TYPE_FILENAME][idx];
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        dir += Const.SAVE_FOLDER;
        makeDir(dir);
        File file = new File(dir + FileName);
        url = new URL(DownloadURL);
        conn = url.openConnection();

        String type = conn.getContentType();
        int len = conn.getContentLength();
        Common.Debug("conn = " + conn + "TYPE : " + type + "/ Length : "
            + len);
        // The content length reported by the server becomes the bar's maximum. URLConnection
        // reports -1 when the length is unknown.
        mProgressDialog.setMax(len);
        
        is = conn.getInputStream();
        Common.Debug("File / WEB" + file.length() + "/" + len);
        if (file.exists()) {
          // An existing file whose length matches the server's length is kept and counted as a
          // success. The finally block still runs on this early return.
          if (file.length() == len) {
            Common.Debug("exist file");
            return true;
          } else {
            Common.Debug("size differect " + file.length() + "/" + len);
          }
        } else {
          Common.Debug("not exist file");
        }

        // Passing false truncates the file, so a file of a different length is rewritten from the
        // start.
        out = new FileOutputStream(file, false);
        int size = 0;
        getLen = 0;
        byte[] buf = new byte[Const.buffSize];

        // Each chunk updates the progress bar with the cumulative byte count before it is written.
        // The loop ends when read returns -1 at the end of the stream.
        while ((size = is.read(buf)) > 0) {
          getLen += size;
          if (!isDownloadFlag) {
            break;
          }
          publishProgress(idx, getLen);
          out.write(buf, 0, size);
        }
        out.flush();
        out.close();
        Common.Debug("File Write");
      } catch (Exception e) {
        success = false;
        Common.Debug("File Write Failed!");
        Common.Debug(e.toString());
        e.printStackTrace();
      } finally {
        // Close failures are ignored. A final progress update is always published, including after
        // an exception.
        try {
          if (is != null)
            is.close();
        } catch (Exception e2) {
        }
        try {
          if (out != null)
            out.close();
        } catch (Exception e2) {
        }
        publishProgress(idx, getLen);
      }
      return success;
    }

    @Override
    protected Long doInBackground(Void... params) {
      Common.Debug("doInBackground");
      int cnt = Const.FILES_INFO[INFO_TYPE_FILENAME].length;
      // 5 marks success and is checked in onPostExecute. Only a failed download(i) changes it.
      long result = 5;

      for (int i = 0; i < cnt; i++) {
        try {

          // Resets the bar before each file, including files that are then skipped.
          mProgressDialog.setProgress(0);
          // 만약 다운로드 되어있다면
          if (isDownFiles[i])
            continue;

          // Each file is tried in turn. A failure in one does not stop the loop from moving on to
          // the next, but it keeps the result from being 5.
          if (!download(i))
            result = -1;
        } catch (Exception e) {
          // An exception is only printed. The loop continues and the result is left unchanged.
          e.printStackTrace();
        }
      }
      // onPostExecute moves on to introPage() only for 5, when every file was downloaded.
      return result;
    }

    @Override
    protected void onPostExecute(Long result) {
      Common.Debug("onPostExecute");
      // The progress dialog is dismissed before either outcome.
      mProgressDialog.dismiss();
      if (result.intValue() == 5) {
        introPage();
      } else {
        showDialog(DIALOG_STATE_NET_ERR);
      }
      super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
      Common.Debug("onPreExecute");
      // On the first run, showDialog creates mProgressDialog through onCreateDialog, so the
      // setProgress call below has an instance to use.
      showDialog(DIALOG_PROGRESS_DOWN);
      mProgressDialog.setProgress(0);
      super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
      // Shows the file's display name and its 1-based position. For example, index 0 of 3 files
      // gives "name 1/3". values[1] is the byte count.
      mProgressDialog.setMessage(Const.FILES_INFO[INFO_TYPE_NAME][values[0]
          .intValue()]
          + " "
          + (values[0].intValue() + 1)
          + "/"
          + Const.FILES_INFO[INFO_TYPE_NAME].length);
      mProgressDialog.setProgress(values[1]);
    }
  }

  protected void onDestroy() {
    super.onDestroy();
  }
  
  
  
  // google LVL check
  private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
    /**
     * License success posts what = 1, taking the same handler path as ARM success into
     * downloadMovie. A refusal or an error shows the market authentication dialog. allow and
     * dontAllow do nothing once the activity is finishing.
     */
    @Override
    public void allow() {
      if (isFinishing()) {
        return;
      }
      Log.d("HUTOS", "success");
      Message msg = new Message();
      msg.what = 1;
      handler.sendMessage(msg);
    }
    @Override
    public void dontAllow() {
      if (isFinishing()) {
        return;
      }
      Log.d("HUTOS", "Fail");
      showDialog(DIALOG_STATE_MARKET_LVL);
    }
    @Override
    public void applicationError(ApplicationErrorCode errorCode) {
      Log.d("HUTOS", "errorCode: " + errorCode);
      showDialog(DIALOG_STATE_MARKET_LVL);      
    }
}  
}
