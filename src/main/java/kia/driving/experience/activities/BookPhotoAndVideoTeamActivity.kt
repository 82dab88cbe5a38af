/*
 * Lets the user phone the booking number held in a string resource, using a direct ACTION_CALL
 * intent. Each tap first goes through hasCallPermission. If CALL_PHONE is missing, it asks for the
 * permission and returns false. The system's answer arrives in onRequestPermissionsResult, which
 * retries the call on grant or shows a toast on refusal.
 */
package kia.driving.experience.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

import kia.driving.experience.R
import kotlinx.android.synthetic.main.activity_book_photo_video_team.*

class BookPhotoAndVideoTeamActivity : AppCompatActivity() {
    var mContext: Context? = null
    // This request code ties the permission prompt to the matching branch in
    // onRequestPermissionsResult.
    val MY_PERMISSIONS_REQUEST_CALL_PHONE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_photo_video_team)
        mContext = this
        initView()
    }

    private fun initView() {
        registerClickListeners()
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener({ finish() })
        tvCallAnna.setOnClickListener({ callAnna(getString(R.string.anna_number)) })
    }

    private fun callAnna(phoneNumber: String) {
        if (hasCallPermission()) {
            // ACTION_CALL places the call without showing the dialer, which is why CALL_PHONE must
            // be granted first.
            val intent = Intent(Intent.ACTION_CALL)
            intent.setData(Uri.parse("tel:" + phoneNumber))
            startActivity(intent)
        }
    }

    private fun hasCallPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                // When the system suggests showing a rationale, nothing is requested and the tap
                // simply does nothing.
                return false
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE),
                        MY_PERMISSIONS_REQUEST_CALL_PHONE)
                // Returns false even after requesting, because the call happens later from the
                // permission callback.
                return false
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_CALL_PHONE -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callAnna(getString(R.string.anna_number))

                } else {
                    Toast.makeText(mContext, getString(R.string.permission_denied), Toast.LENGTH_LONG).show()

                }
            }
        }
    }


}
