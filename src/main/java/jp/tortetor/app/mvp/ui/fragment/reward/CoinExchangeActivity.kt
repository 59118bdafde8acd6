package jp.tortetor.app.mvp.ui.fragment.reward

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.WalletFragment
import jp.tortetor.app.R

/**
 * Where the reward ranking sends a user to get coins: the wallet (WalletFragment) in its own
 * activity.
 */
class CoinExchangeActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, CoinExchangeActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.coin_exchange_container }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(container.id, WalletFragment()).commit()
        }
    }
}
