package ru.talbetra.apocalypsis.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.ui.theme.AppColors
import ru.talbetra.apocalypsis.ui.theme.AppPaddings
import ru.talbetra.apocalypsis.ui.theme.AppTypography

@Composable
fun AppLoading() {
    Column(Modifier.fillMaxWidth().padding(AppPaddings.spacing24), horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(color = AppColors.main)
    }
}

/**
 * Says that the load failed, with a button that tries again.
 */
@Composable
fun AppLoadError(onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(AppPaddings.spacing24),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.load_error), style = AppTypography.regular16.copy(color = AppColors.red))
        AppButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.action_retry), onClick = onRetry)
    }
}
