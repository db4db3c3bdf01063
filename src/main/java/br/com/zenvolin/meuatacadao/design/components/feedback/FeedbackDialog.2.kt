package br.com.zenvolin.meuatacadao.design.components.feedback

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AtacadaoTheme

class FeedbackDialog(
    private val onDialogDismiss: () -> Unit = {}
) : DialogFragment() {

    companion object

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog window exists by the time onCreateView runs. The safe calls skip the
        // background when there is no dialog, as when the fragment is shown embedded.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded)

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AtacadaoTheme {
                    FeedbackDialogControl {
                        f2()
                    }
                }
            }
        }
    }

    // Runs the callback after the base dismissal, on every dismiss path.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismiss()
    }
}
