package app.common

import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** A Bundle of the pairs (androidx `bundleOf`). */
fun bundleFromPairs(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

/** A short toast from this fragment. */
fun Fragment.showToast(text: String) {
    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
}
