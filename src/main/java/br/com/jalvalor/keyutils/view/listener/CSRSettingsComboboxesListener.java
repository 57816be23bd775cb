/*
 * Keeps the key size and signature algorithm combo boxes in step with the selected asymmetric
 * algorithm. When the algorithm box has no selection, both dependent boxes are disabled and show
 * only a placeholder entry. Otherwise their models come from the shared CSR controller for that
 * algorithm, the saved preferences are preselected, and the boxes are enabled.
 */
package br.com.jalvalor.keyutils.view.listener;

import br.com.jalvalor.keyutils.controller.AssymAlgs;
import br.com.jalvalor.keyutils.controller.CSRController;
import br.com.jalvalor.keyutils.controller.KeySize;
import br.com.jalvalor.keyutils.controller.SignAlgs;
import br.com.jalvalor.keyutils.util.PreferencesUtil;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class CSRSettingsComboboxesListener implements ItemListener {

    private JComboBox keySize;
    private JComboBox signAlgs;

    public CSRSettingsComboboxesListener(JComboBox keySize, JComboBox signAlgs) {
        this.keySize = keySize;
        this.signAlgs = signAlgs;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // The cast below requires a combo box source whose items are AssymAlgs values; any other
        // kind of source is rejected.
        if (!(e.getSource() instanceof JComboBox)) {
            throw new IllegalArgumentException();
        }
        // A selection change fires both a deselect and a select event, and the state change is not
        // checked. Both calls therefore read the current selection and rebuild the models twice
        // with the same result.
        AssymAlgs assymAlgs = (AssymAlgs) ((JComboBox) e.getSource()).getSelectedItem();
        if (assymAlgs == null) {
            enableSlaveComboboxes(false);
            keySize.setModel(new DefaultComboBoxModel(new String[]{" --- Selecione ---"}));
            signAlgs.setModel(new DefaultComboBoxModel(new String[]{" --- Selecione ---"}));
        } else {
            CSRController csrController = CSRController.getInstance();
            PreferencesUtil prefs = PreferencesUtil.getInstance();

            keySize.setModel(csrController.getAsymmetricKeySizes(assymAlgs));
            // The stored size is parsed, so the default "2048" becomes 2048 and is then looked up
            // through KeySize.get; a non-numeric stored value throws NumberFormatException.
            keySize.setSelectedItem(KeySize.get(Integer.parseInt(prefs.getValue(PreferencesUtil.DefaultPreference.KEY_SIZE))));
            signAlgs.setModel(csrController.getSignatureAlgorithms(assymAlgs));
            signAlgs.setSelectedItem(SignAlgs.get(prefs.getValue(PreferencesUtil.DefaultPreference.SIGNATURE_ALGORITHM)));
            // The boxes are enabled only after their new models and selections are in place.
            enableSlaveComboboxes(true);
        }
    }

    private void enableSlaveComboboxes(boolean status) {
        keySize.setEnabled(status);
        signAlgs.setEnabled(status);
    }
}
