/*
 * Checks that choosing an algorithm fills, preselects and enables the key size and signature
 * combos, and that choosing the first entry empties and disables them. The key size and signature
 * preferences are first set to 4096 and SHA512withRSA so the preselection can be asserted, and the
 * former values are written back in finally even when an assertion fails.
 */
package br.com.jalvalor.keyutils.view.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.jalvalor.keyutils.controller.AssymAlgs;
import br.com.jalvalor.keyutils.controller.CSRController;
import br.com.jalvalor.keyutils.controller.KeySize;
import br.com.jalvalor.keyutils.controller.SignAlgs;
import br.com.jalvalor.keyutils.util.PreferencesUtil;
import br.com.jalvalor.keyutils.util.PreferencesUtil.DefaultPreference;

import javax.swing.JComboBox;

import org.junit.Test;

public class CSRSettingsComboboxesListenerTest {

    @Test
    public void algorithmFillsAndEnablesTheOtherComboboxes() {
        PreferencesUtil prefs = PreferencesUtil.getInstance();
        String savedSize = prefs.getValue(DefaultPreference.KEY_SIZE);
        String savedSignAlg = prefs.getValue(DefaultPreference.SIGNATURE_ALGORITHM);
        prefs.saveValue(DefaultPreference.KEY_SIZE, "4096");
        prefs.saveValue(DefaultPreference.SIGNATURE_ALGORITHM, "SHA512withRSA");
        try {
            selectAlgorithm();
        } finally {
            prefs.saveValue(DefaultPreference.KEY_SIZE, savedSize);
            prefs.saveValue(DefaultPreference.SIGNATURE_ALGORITHM, savedSignAlg);
        }
    }

    private void selectAlgorithm() {
        JComboBox algorithm = new JComboBox(CSRController.getInstance().getAsymmetricKeys());
        JComboBox keySize = new JComboBox();
        JComboBox signAlgs = new JComboBox();
        algorithm.addItemListener(new CSRSettingsComboboxesListener(keySize, signAlgs));

        algorithm.setSelectedItem(AssymAlgs.RSA);
        assertTrue(keySize.isEnabled() && signAlgs.isEnabled());
        // For RSA the size combo must hold exactly RSA_2048 then RSA_4096, and the signature combo
        // SHA256_RSA then SHA512_RSA.
        assertEquals(2, keySize.getItemCount());
        assertEquals(KeySize.RSA_2048, keySize.getItemAt(0));
        assertEquals(KeySize.RSA_4096, keySize.getItemAt(1));
        assertEquals(SignAlgs.SHA256_RSA, signAlgs.getItemAt(0));
        assertEquals(SignAlgs.SHA512_RSA, signAlgs.getItemAt(1));
        // preselected from the saved preferences
        assertEquals(KeySize.RSA_4096, keySize.getSelectedItem());
        assertEquals(SignAlgs.SHA512_RSA, signAlgs.getSelectedItem());

        // Index 0 of the algorithm list must put " --- Selecione ---" in both combos and disable
        // them.
        algorithm.setSelectedIndex(0);
        assertFalse(keySize.isEnabled() || signAlgs.isEnabled());
        assertEquals(" --- Selecione ---", keySize.getSelectedItem());
        assertEquals(" --- Selecione ---", signAlgs.getSelectedItem());
    }
}
