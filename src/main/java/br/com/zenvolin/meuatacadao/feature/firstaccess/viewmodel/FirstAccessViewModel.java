package br.com.zenvolin.meuatacadao.feature.firstaccess.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Declares no fields or methods of its own. All behaviour comes from ViewModel.
 */
public final class FirstAccessViewModel extends ViewModel {
}
