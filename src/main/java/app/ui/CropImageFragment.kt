/*
 * Hosts a CropFragment child inside this fragment's FrameLayout root and receives its outcome
 * through CropFragmentCallback. A successful crop is passed to the parent fragment manager under
 * "key_crop_result" unless it is larger than an optional megabyte limit. That limit comes from the
 * fragment arguments in setupViews. uCropFragment must be assigned before the view is created, or
 * nothing is shown. Every result handled while the fragment is attached ends by closing the
 * screen, including errors and oversized files.
 */
package app.ui

import javax.inject.Provider

import dagger.internal.InstanceFactory

import dagger.internal.DoubleCheck

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import jp.tortetor.app.R
import java.io.File
import app.base.BaseLifecycleFragment
import app.common.bundleFromPairs
import app.common.showToast
import app.crop.CropFragment
import app.crop.CropFragmentCallback
import app.component.AppComponent
import app.di.AppManagerProvider as CropAppManagerProvider
import app.di.ApplicationProvider as CropApplicationProvider
import app.di.RxErrorHandlerProvider as CropErrorHandlerProvider
import app.di.RepositoryManagerProvider as CropRepositoryManagerProvider
import app.logging.LogUtils
import app.model.CropImageModelFactory
import app.mvp.contract.EmptyView
import app.mvp.subscriber.CropMainPresenterFactory as BasicPresenterFactory
import app.utils.CommonUtils
import jp.tortetor.app.mvp.presenter.CropImagePresenter

class CropImageFragment : BaseLifecycleFragment<CropImagePresenter>(), EmptyView,
    CropFragmentCallback {
    /**
     * Child crop screen added in onViewCreated; a null value leaves the container empty.
     */
    var uCropFragment: CropFragment? = null
    /**
     * Megabyte limit for the cropped file; 0 turns the size check off.
     */
    var maxSizeMb = 0
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onViewCreated(
       view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        (view as FrameLayout).let {
            // Local copy so the null check smart-casts the mutable property.
            val uCropFragment1 = uCropFragment
            if (uCropFragment1 != null) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(
                    R.id.container,
                    uCropFragment1, null
                )
                transaction.commit()
            }
        }
    }

    override fun getLayoutId(): Int {
        return 2131427402
    }

    override fun injectComponent(appComponent: AppComponent) {
        val repositoryManager = CropRepositoryManagerProvider(appComponent)
        val application = CropApplicationProvider(appComponent)
        val model = DoubleCheck.provider(CropImageModelFactory(repositoryManager, application))
        val viewInstance = InstanceFactory.create(this)
        val errorHandler = CropErrorHandlerProvider(appComponent)
        val appManager = CropAppManagerProvider(appComponent)
        // The memoized factory output is cast to CropImagePresenter, so a different presenter type
        // fails here with ClassCastException.
        presenter = DoubleCheck.provider(
            BasicPresenterFactory(model, viewInstance, errorHandler, application, appManager, 0)
        ).get() as CropImagePresenter
    }

    override fun showLoading() {

    }

    override fun onCropProgress() {

    }

    override fun hideLoading() {

    }

    override fun handleCropResult(result: CropFragment.CropResult) {
        // A detached fragment ignores the result entirely and is not popped.
        if (!isAdded) return
        if (result.resultCode == CropFragment.RESULT_ERROR) {
            val arguments = result.data.extras
            // The error extra is logged only when it is a Throwable; the failure toast is shown
            // either way.
            val object1 = arguments?.get(CropFragment.EXTRA_ERROR)
            (object1 as? Throwable)?.let {
                LogUtils.logErrorOrDefault(
                    it,
                    "CropImage Error",
                    2
                )
            }
            showToast("此图片裁剪失败")
        } else {
            val uri = result.data?.getParcelableExtra<Uri>(CropFragment.EXTRA_OUTPUT_URI)
            // With no output Uri the size counts as 0, which skips the limit and forwards the
            // result. A non-file Uri or a null path throws instead of forwarding.
            val fileSizeBytes = if (uri != null) {
                // Only file:// Uris can be turned into a local file
                require(uri.scheme == "file") { "Uri lacks 'file' scheme: $uri" }
                val path = requireNotNull(uri.path) { "Uri path is null: $uri" }
                File(path).length()
            } else {
                0L
            }
            val maxSizeMb = maxSizeMb
            // The limit is in megabytes, the file length in bytes
            if (maxSizeMb != 0 && fileSizeBytes != 0L && fileSizeBytes > 1.048576E6f * maxSizeMb) {
                // The shared application reference is set before the string lookup formats the
                // limit into the message.
                CommonUtils.application = requireActivity().application
                showToast(CommonUtils.getStringSafely(2131755222, maxSizeMb.toString()))
            } else {
                // The whole result Intent is forwarded, with the same string used as both the
                // request key and the bundle key.
                val bundle = bundleFromPairs("key_crop_result" to result.data)
                parentFragmentManager.setFragmentResult("key_crop_result", bundle)

            }
        }
        finishCrop()
    }

    /** Closes the crop screen. */
    fun finishCrop() {
        pop()
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Missing arguments or a missing key both give 0, meaning no limit.
        maxSizeMb = arguments?.getInt("live_setting_image_max_size_key", 0) ?: 0
    }
}
