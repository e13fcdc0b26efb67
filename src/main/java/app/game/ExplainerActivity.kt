package app.game

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

/** The game's rules, as the app config words them (HTML allowed); the game screen opens it. */
class ExplainerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.text = HtmlCompat.fromHtml(intent.getStringExtra("explainer") ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        setContentView(ScrollView(this).apply { addView(text) })
    }
}
