package br.com.zenvolin.meuatacadao.feature.firstaccess.viewmodel;

import androidx.lifecycle.o0;

/**
 * Declares no fields or methods of its own. All behaviour comes from o0.
 */
public final class FirstAccessViewModel extends o0 {
}
