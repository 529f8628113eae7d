/*
 * Screen that lets the user pick an outcome (success, cancel, error or denied) and returns it to
 * the starting activity as the "type" extra.
 */
package cielo.launcher.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import cielo.launcher.R

class FeedbackActivity : AppCompatActivity() {

    /**
     * Outcome codes that ExternalCancellationActivity compares against the "type" extra.
     */
    companion object {
        val SUCCESS = 1000
        val CANCELED = 2000
        val ERROR = 3000
        val DENIED = 4000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        findViewById<Button>(R.id.buttonSuccess).setOnClickListener({sendResult(SUCCESS)})
        findViewById<Button>(R.id.buttonCancel).setOnClickListener({sendResult(CANCELED)})
        findViewById<Button>(R.id.buttonError).setOnClickListener({sendResult(ERROR)})
        findViewById<Button>(R.id.buttonDenied).setOnClickListener({sendResult(DENIED)})
    }

    /**
     * Back is disabled, so the screen only closes through a button, and the caller always gets an
     * outcome.
     */
    override fun onBackPressed() {}

    /**
     * The result code is always RESULT_OK; the chosen outcome is carried only in the extra.
     */
    fun sendResult(type: Int) {
        val data = Intent();
        data.putExtra("type", type)
        setResult(Activity.RESULT_OK, data);
        finish()
    }
}
