/*
 * Handles the generate action. It reads the CSR settings from the view and asks the shared CSR
 * controller to generate keys from the PKCS10 and PKCS12 parts. It then shows a localized message
 * naming the two returned paths, saves the algorithm, key size and signature algorithm as
 * preferences, and clears the form. Any exception is shown in an error dialog and the later steps
 * are skipped, so the form keeps its input.
 */
package br.com.jalvalor.keyutils.view.listener;

import br.com.jalvalor.keyutils.controller.CSRController;
import br.com.jalvalor.keyutils.model.CSRSettings;
import br.com.jalvalor.keyutils.util.PreferencesUtil;
import br.com.jalvalor.keyutils.view.KeyUtilsView;
import br.com.jalvalor.keyutils.view.MessageView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class CSRSettingsListener implements ActionListener {

    private KeyUtilsView keyUtilsView;

    public CSRSettingsListener(KeyUtilsView keyUtilsView) {
        this.keyUtilsView = keyUtilsView;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            CSRSettings csrSettings = keyUtilsView.getCsrSettings();
            CSRController csrController = CSRController.getInstance();

            // The result array must hold at least two entries, because the message builder reads
            // indexes 0 and 1. A shorter array throws ArrayIndexOutOfBoundsException, which the
            // catch reports as an error.
            String[] result = csrController.generateKeys(csrSettings.getPkcs10Settings(), csrSettings.getPkcs12Settings());

            // Display the success message to the user
            MessageView.showMessage(keyUtilsView.getFrame(), getSuccessGenerateMessage(result), "Key Utils", false);

            // records the user preferences
            recordUserPreferences(csrSettings);
            // The form is reset last, so it is cleared only when generation, the message and the
            // preference saving have all succeeded.
            keyUtilsView.resetFieldsCSRSettings();
        } catch (Exception ex) {
            MessageView.showMessage(keyUtilsView.getFrame(), ex.getMessage(), "Key Utils", true);
        }
    }

    /**
     * Saves values in the forms that the combo listener reads back: the algorithm's enum name, the
     * key size as decimal text (a 2048 size becomes "2048" for Integer.parseInt), and the
     * signature algorithm's Java name, which is looked up again through SignAlgs.get.
     */
    private void recordUserPreferences(CSRSettings csrSettings) {
        PreferencesUtil prefs = PreferencesUtil.getInstance();

        // algorithm
        prefs.saveValue(PreferencesUtil.DefaultPreference.KEY_ALGORITHM, csrSettings.getPkcs10Settings().getAlgorithmKey().name());
        // key size
        prefs.saveValue(PreferencesUtil.DefaultPreference.KEY_SIZE, String.valueOf(csrSettings.getPkcs10Settings().getKeySize().getSize()));
        // signature algorithm
        prefs.saveValue(PreferencesUtil.DefaultPreference.SIGNATURE_ALGORITHM, csrSettings.getPkcs10Settings().getSignatureAlgorithm().getJavaAlg());
    }

    /**
     * Builds the localized success message for the generated CSR and key.
     *
     * @param locals the paths of the generated files.
     * @return the localized success message.
     */
    private String getSuccessGenerateMessage(String[] locals) {
        String msgResponse = null;

        // The bundle is loaded on each call; a missing bundle or key throws
        // MissingResourceException, which lands in the caller's catch after the keys were already
        // generated.
        ResourceBundle bundle = ResourceBundle.getBundle("br.com.jalvalor.keyutils.view.resources.KeyUtilsView");

        MessageFormat msgFormat = new MessageFormat(bundle.getString("msgGeneratedCSR"));
        // Placeholder {0} receives the first returned path and {1} the second; any entries beyond
        // these two are ignored.
        Object[] messageArguments = {locals[0], locals[1]};
        msgResponse = msgFormat.format(messageArguments);

        return msgResponse;
    }
}
