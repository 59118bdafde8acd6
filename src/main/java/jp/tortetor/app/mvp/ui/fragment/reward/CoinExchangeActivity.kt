/*
 * Hosts a wallet fragment in a frame built in code, and opens fragments posted on the event bus
 * under the tag start_fragment on top of the current screen. onCreate builds the container, adds
 * the wallet only on a fresh start, and then registers for events. onDestroy unregisters before
 * teardown, so the bus stops delivering to a destroyed activity.
 */
package jp.tortetor.app.mvp.ui.fragment.reward

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.fragment.FragmentManagers
import app.fragment.FragmentNavigator
import app.fragment.SupportBaseFragment
import app.ui.WalletFragment
import jp.tortetor.app.R
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Where the reward ranking sends a user to get coins: the wallet (WalletFragment) in its own
 * activity. The screens its links post on "start_fragment" (history, help, tip) open here.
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
        // On recreation the fragment manager restores the wallet by itself, and adding it here too
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(container.id, WalletFragment()).commit()
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscriber(tag = "start_fragment")
    fun startFragment(fragment: SupportBaseFragment) {
        val manager = supportFragmentManager
        // The posted fragment is started relative to the topmost fragment that
        // FragmentManagers.findTopFragment finds in this activity's manager.
        FragmentNavigator().start(manager, FragmentManagers.findTopFragment(manager, 0), fragment)
    }
}
