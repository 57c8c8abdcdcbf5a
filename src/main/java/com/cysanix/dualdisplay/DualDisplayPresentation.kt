/*
 * Shows Compose content in a Presentation on a secondary display. A dialog window supplies no
 * lifecycle, saved-state, ViewModel or back-press owner, so the presentation acts as all four
 * itself. onCreate builds a ComposeView wired to those owners, and updateContent stores the theme
 * and content. renderContent draws only once both the view and the content exist, so updateContent
 * may be called before or after the window is shown. onStop drives the lifecycle all the way to
 * destroyed and clears the view models, so stopping the presentation ends its life.
 */
package com.cysanix.dualdisplay

import android.app.Presentation
import android.content.Context
import android.os.Bundle
import android.view.Display
import android.view.WindowManager
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.setViewTreeOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.cysanix.launcher.ui.theme.CysaNixTheme

class DualDisplayPresentation(
    context: Context,
    display: Display,
) : Presentation(context, display),
    LifecycleOwner,
    SavedStateRegistryOwner,
    ViewModelStoreOwner,
    OnBackPressedDispatcherOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    private val savedStateRegistryController = SavedStateRegistryController.create(this)
    private val presentationViewModelStore = ViewModelStore()
    /**
     * A back press handled by this dispatcher dismisses the presentation.
     */
    private val presentationOnBackPressedDispatcher = OnBackPressedDispatcher {
        dismiss()
    }
    private var composeView: ComposeView? = null
    private var useDarkTheme: Boolean = false
    private var content: (@Composable () -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The controller is attached and restored before ON_CREATE is dispatched, while the
        // lifecycle is still initializing, as it requires.
        savedStateRegistryController.performAttach()
        super.onCreate(savedInstanceState)

        // The window starts without focus so that it does not take key input; setInputFocusEnabled
        // can change this later.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        savedStateRegistryController.performRestore(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        val view = ComposeView(context)
        // ComposeView looks these owners up from the view tree when it attaches, so they must be
        // set before setContentView.
        view.setViewTreeLifecycleOwner(this)
        view.setViewTreeSavedStateRegistryOwner(this)
        view.setViewTreeViewModelStoreOwner(this)
        view.setViewTreeOnBackPressedDispatcherOwner(this)
        setContentView(view)
        composeView = view
        // Draws content that updateContent stored before the window was created.
        renderContent()
    }

    /**
     * Before onCreate this only stores the values; afterwards it also replaces the composition.
     */
    fun updateContent(useDarkTheme: Boolean, content: @Composable () -> Unit) {
        this.useDarkTheme = useDarkTheme
        this.content = content
        renderContent()
    }

    /**
     * Returns without doing anything if there is no window. Otherwise it sets or clears both
     * window flags together and brings the ComposeView's focusability into line with them. Focus
     * is cleared only if the view currently holds it.
     */
    fun setInputFocusEnabled(enabled: Boolean) {
        val currentWindow = window ?: return
        if (enabled) {
            currentWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            currentWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        } else {
            currentWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            currentWindow.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }
        composeView?.run {
            isFocusable = enabled
            isFocusableInTouchMode = enabled
            if (enabled) {
                requestFocus()
            } else if (isFocused) {
                clearFocus()
            }
        }
    }

    /**
     * Dialog has no resume callback, so ON_START and ON_RESUME are dispatched together here.
     */
    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStop() {
        // The events are sent in reverse order down to ON_DESTROY, then the view models are
        // cleared and the composition is disposed, so nothing outlives the stopped window.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        presentationViewModelStore.clear()
        composeView?.disposeComposition()
        super.onStop()
    }

    /**
     * The saved-state registry writes its entries into the bundle the dialog produces.
     */
    override fun onSaveInstanceState(): Bundle {
        return super.onSaveInstanceState().also { bundle ->
            savedStateRegistryController.performSave(bundle)
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateRegistryController.savedStateRegistry

    override val viewModelStore: ViewModelStore
        get() = presentationViewModelStore

    override val onBackPressedDispatcher: OnBackPressedDispatcher
        get() = presentationOnBackPressedDispatcher

    /**
     * The theme and content are copied into locals, so the composable lambda uses the values from
     * this call. Each call replaces the previous content.
     */
    private fun renderContent() {
        val currentComposeView = composeView ?: return
        val currentContent = content ?: return
        val currentUseDarkTheme = useDarkTheme
        currentComposeView.setContent {
            CysaNixTheme(darkTheme = currentUseDarkTheme) {
                currentContent()
            }
        }
    }
}
