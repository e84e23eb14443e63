/*
 * Collects helpers for the coloring app, plus one piece of shared state: the last accepted click
 * time that isRapidClick reads and writes. The helpers cover storage permission checks, removing a
 * saved artwork's database record and files, and unit and string conversion. They also find or
 * insert MediaStore rows for a file path, report device and network details to Firebase Analytics,
 * send events through Analysis and EventBus, and start a tracked app or load its link. Several
 * helpers that touch I/O or other services print their exceptions instead of rethrowing, so
 * callers get a null, a fallback value or no effect.
 */
package app.coloring.support

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.telmevia.coloringbook.GameApp
import com.telmevia.coloringbook.events.Analysis
import com.telmevia.coloringbook.item.DataResponseEvent
import com.telmevia.coloringbook.orm.MyArt
import com.color.mylibrary.utils.NetUtils
import com.google.firebase.analytics.FirebaseAnalytics
import app.ads.AdIdHolder
import app.security.DeviceSecurity
import app.preview.PreviewDialog
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.Random
import listener.DialogListener
import db.OrmHelper
import org.greenrobot.eventbus.EventBus
import paint.by.number.tap.coloring.lgbt.R
import dao.ArtDao

object AppUtils {
    /**
     * Alphabet for randomString: 26 lower-case letters, 26 upper-case letters and 10 digits, 62
     * characters in all.
     */
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /**
     * Epoch milliseconds of the last click that isRapidClick let through. It starts at 0, so the
     * first click is never treated as rapid.
     */
    var lastClickTime: Long = 0

    /**
     * Returns true only when access is already granted. Otherwise it starts the system request,
     * whose result comes back later under requestCode, shows the denied tip as well
     * when no rationale is due, and returns false. SDK 33+ asks for READ_MEDIA_IMAGES and older
     * builds ask for WRITE_EXTERNAL_STORAGE. activity must be non-null.
     */
    @JvmStatic
    fun requestStoragePermission(activity: Activity?, requestCode: Int): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val needPermissions =
                arrayOf<String>(android.Manifest.permission.READ_MEDIA_IMAGES)
            val checkPermission: Int = ContextCompat.checkSelfPermission(
                activity!!, android.Manifest.permission.READ_MEDIA_IMAGES
            )
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (activity.shouldShowRequestPermissionRationale(android.Manifest.permission.READ_MEDIA_IMAGES)) {
                        ActivityCompat.requestPermissions(activity, needPermissions, requestCode)
                        return false
                    } else {
                        ActivityCompat.requestPermissions(activity, needPermissions, requestCode)
                        // The tip is shown straight after the request is launched, without waiting
                        // for the user's answer, and the method then falls through to return
                        // false.
                        core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips)
                    }
                } else {
                    ActivityCompat.requestPermissions(activity, needPermissions, requestCode)
                    return false
                }
                return false
            }
        } else {
            val needPermissions =
                arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val checkPermission: Int = ContextCompat.checkSelfPermission(
                activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(activity, needPermissions, requestCode)
                        return false
                    } else {
                        ActivityCompat.requestPermissions(activity, needPermissions, requestCode)
                        core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips)
                    }
                } else {
                    ActivityCompat.requestPermissions(activity, needPermissions, requestCode)
                    return false
                }
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun deleteArtworkFiles(context: Context, uid: String) {
        // The watermark flag for this uid is stored before anything is deleted, so it stays set
        // even if a later step throws.
        PrefUtils.putBoolean(context, uid + "_watermark", true)
        val myArt = ArtDao.findByItemId(uid)
        if (myArt != null) {
            OrmHelper.delete(myArt, MyArt::class.java)
        }
        // Seven fixed file names in the uid subfolder of the artwork directory are deleted one by
        // one; any other file in that folder is left alone.
        FileStorage.deleteFile(FileStorage.getArtDir(context) + File.separator + uid + File.separator + "data.zip")
        FileStorage.deleteFile(FileStorage.getArtDir(context) + File.separator + uid + File.separator + "1.data")
        FileStorage.deleteFile(FileStorage.getArtDir(context) + File.separator + uid + File.separator + "2.data")
        FileStorage.deleteFile(FileStorage.getArtDir(context) + File.separator + uid + File.separator + "3.png")
        FileStorage.deleteFile(FileStorage.getArtDir(context) + File.separator + uid + File.separator + "4.png")
        FileStorage.deleteFile(FileStorage.getArtDir(context) + File.separator + uid + File.separator + "5.jpg")
        FileStorage.deleteFile(FileStorage.getArtDir(context) + File.separator + uid + File.separator + "5.mp4")
        AppSettings.getInstance().refresh(1)
        AppSettings.getInstance().refresh(2)
        AppSettings.getInstance().refresh(3)
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which becomes 26.
        val scale: Float = context.getResources().getDisplayMetrics().density
        return (dp * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun padLeft(string: String, size: Int): String {
        // The length is measured before trimming. When the string already has size characters or
        // more, missingSize is zero or negative and no zeros are added. For example, "7" with size
        // 3 gives "007".
        val missingSize: Int = size - string.length
        val padded = StringBuilder()
        for (i in 0 until missingSize) {
            padded.append("0")
        }
        padded.append(string.trim { it <= ' ' })
        return padded.toString()
    }

    @JvmStatic
    fun decodeAssetBitmap(appCtx: Context, path: String?): Bitmap? {
        val assetManager = appCtx.assets
        var bitmap: Bitmap? = null
        try {
            // path must be non-null. A failed open is printed and null is returned, and a stream
            // that BitmapFactory cannot decode also yields null.
            bitmap = BitmapFactory.decodeStream(assetManager.open(path!!))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    @JvmStatic
    fun getImageUri(context: Context, path: String?): Uri? {
        // Looks up the image row whose DATA column equals path and appends its _ID to the external
        // images base URI; only the first matching row is used.
        val projection = arrayOf<String>(MediaStore.Images.ImageColumns._ID)
        val cursor: Cursor? = context.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.ImageColumns.DATA + "=? ", arrayOf(path), null
        )
        var uri: Uri? = null
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                val baseUri = Uri.parse("content://media/external/images/media")
                uri = Uri.withAppendedPath(baseUri, "" + id)
            }
            cursor.close()
        }
        // With no cursor or no match, a new row holding just the path is inserted, and the URI the
        // resolver returns, which may be null, is passed back.
        if (uri == null) {
            val values = ContentValues()
            values.put(MediaStore.Images.ImageColumns.DATA, path)
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
        return uri
    }

    @JvmStatic
    fun randomString(count: Int): String {
        // A fresh Random on each call draws every character uniformly from CHARS; a count of 0 or
        // below gives an empty string.
        val random = Random()
        val sb = StringBuffer()
        for (i in 0 until count) {
            val number: Int = random.nextInt(CHARS.length)
            sb.append(CHARS[number])
        }
        return sb.toString()
    }

    @JvmStatic
    fun stackTraceToString(e: Exception): String {
        val stringBuffer = StringBuffer()
        // Only the frames are written, each followed by a newline; the exception's message and
        // cause are left out.
        for (element in e.getStackTrace()) {
            stringBuffer.append(element.toString() + "\n")
        }
        return stringBuffer.toString()
    }

    @JvmStatic
    fun getAppVersion(context: Context): String? {
        try {
            // Any failure in the lookup, such as a missing package, is printed, and "err" is
            // returned instead of a version name.
            val packageInfo: PackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
            return packageInfo.versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "err"
    }

    @JvmStatic
    fun getVideoUri(context: Context, path: String?): Uri? {
        // Uses the same find-or-insert scheme as getImageUri, but against the external video table
        // and its base URI.
        val projection = arrayOf(MediaStore.Video.Media._ID)
        val cursor: Cursor? = context.getContentResolver().query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.VideoColumns.DATA + "=? ", arrayOf(path), null
        )
        var uri: Uri? = null
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                val baseUri = Uri.parse("content://media/external/video/media")
                uri = Uri.withAppendedPath(baseUri, "" + id)
            }
            cursor.close()
        }
        if (uri == null) {
            val values = ContentValues()
            values.put(MediaStore.Video.VideoColumns.DATA, path)
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        }
        return uri
    }

    @JvmStatic
    fun isRapidClick(): Boolean {
        val curClickTime: Long = System.currentTimeMillis()
        // A click within 1000 ms of the last accepted one returns true and leaves lastClickTime
        // unchanged. If a click is accepted at 10000, taps at 10600 and 10900 are rapid and a tap
        // at 11000 is accepted.
        if (curClickTime - lastClickTime < 1000) {
            return true
        }
        lastClickTime = curClickTime
        return false
    }

    @JvmStatic
    fun isTablet(mContext: Context): Boolean {
        // Masks out the size bits of screenLayout, so the large and extra-large size classes count
        // as a tablet and normal and small do not.
        return (mContext.resources
            .configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @JvmStatic
    fun reportAppInfo(mContext: Context) {
        val report = HashMap<String, String>()
        report["adb"] = DeviceSecurity.isAdbEnabled().toString()
        val telephony = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // sim is true only when the SIM state is ready; any other state, including absent, reports
        // false.
        report["sim"] = (telephony.simState == TelephonyManager.SIM_STATE_READY).toString()
        report["usbDebug"] = DeviceSecurity.isAdbEnabled().toString()
        report["Root"] = DeviceSecurity.isRooted().toString()
        val manager = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (manager != null) {
            // The null branch stores the literal text "null" as the operator name.
            report["MOBILE"] = manager.getSimOperatorName()
        } else {
            report["MOBILE"] = "null"
        }
        report["wifi"] = NetUtils.isWifiConnected(mContext).toString()
        // The SSID is added only while Wi-Fi is connected; otherwise the key is absent.
        if (NetUtils.isWifiConnected(mContext) == true) {
            val wifiManager: WifiManager =
                mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
            val connectionInfo: WifiInfo = wifiManager.getConnectionInfo()
            report["wifi_ssid"] = connectionInfo.getSSID()
        }
        var hasSimulator = false
        // app_review is written only when ADB is enabled or the device is rooted; otherwise the
        // key is missing rather than false.
        if (DeviceSecurity.isAdbEnabled() || DeviceSecurity.isRooted()) {
            hasSimulator = true
            report["app_review"] = hasSimulator.toString()
        }
        report.toString()
        // Always non-null, so the full report is sent.
        val detailed: Boolean? = false
        if (detailed != null) {
            val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(GameApp.appContext)
            val params = Bundle()
            // Each report entry becomes a string parameter of a single app_info event.
            for (key in report.keys) {
                params.putString(key, report[key])
            }
            firebaseAnalytics.logEvent("app_info", params)
        } else {
            FirebaseAnalytics.getInstance(GameApp.appContext).logEvent("app_info", Bundle())
        }
    }


    @JvmStatic
    fun sendEvent(event: String?) {
        try {
            // Any exception from Analysis, including one raised while getting its instance, is
            // printed and swallowed, so callers never see a failure.
            Analysis.get().send(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun sendEventWithValue(event: String?, value: String?) {
        try {
            Analysis.get().send(event, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @JvmStatic
    fun openTrackingLink(mContext: Context, webView: WebView?, appPackage: String?, appLink: String?) {
        try {
            // When the stored ad id is empty, LogMessageBuilder is run first, and the id is then
            // read again on the next line.
            if ("" == AdIdHolder.adId) {
                LogMessageBuilder(mContext).execute()
            }
            val adId: String? = AdIdHolder.adId
            // By default, appLink and adId are filled into a fixed tracking template. An https
            // appLink that ends in the {mt_gaid} placeholder is used as is, with adId put in place
            // of the placeholder.
            var clickUrl = String.format("https://trk.mail.ru/c/%s?mt_gaid=%s", appLink, adId)
            if (appLink!!.startsWith("https") && appLink.endsWith("{mt_gaid}")) {
                clickUrl = appLink.replace("{mt_gaid}", adId!!)
            }
            // Nothing is launched or loaded when appPackage is empty or equals the listed store
            // package.
            if ("com.android.vending" == appPackage || "" == appPackage) {
                return
            }
            // An installed app with a launch intent is started directly. Otherwise the click URL
            // is loaded in webView, and nothing happens when webView is null.
            val launchIntent: Intent? = mContext.getPackageManager().getLaunchIntentForPackage(appPackage!!)
            if (launchIntent == null) {
                if (webView != null) {
                    webView.loadUrl(clickUrl)
                }
            } else {
                mContext.startActivity(launchIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @JvmStatic
    fun postDataResponse(responseCode: Int) {
        // Posts to the default EventBus, so each subscriber registered for DataResponseEvent
        // receives responseCode.
        EventBus.getDefault().post(DataResponseEvent(responseCode))
    }

    @JvmStatic
    fun showPermissionDialog(mContext: Activity?, uid: String?, showAd: Boolean, dialogListener: DialogListener?) {
        PreviewDialog(mContext, uid, showAd, dialogListener).show()
    }
}
