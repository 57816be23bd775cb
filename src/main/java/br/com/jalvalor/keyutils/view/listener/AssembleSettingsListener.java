/*
 * Handles the assemble action. It reads the settings from the view and passes the certificate and
 * PKCS7 parts to the shared controller. It then shows a localized success message containing the
 * returned location, saves the two file paths as preferences and clears the form. Any exception
 * along the way, including one thrown while saving preferences, is shown as an error dialog with
 * its message, and the remaining steps are skipped.
 */
package br.com.jalvalor.keyutils.view.listener;

import br.com.jalvalor.keyutils.controller.AssembleController;
import br.com.jalvalor.keyutils.model.AssembleSettings;
import br.com.jalvalor.keyutils.util.PreferencesUtil;
import br.com.jalvalor.keyutils.view.KeyUtilsView;
import br.com.jalvalor.keyutils.view.MessageView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class AssembleSettingsListener implements ActionListener {

    private KeyUtilsView keyUtilsView;

    public AssembleSettingsListener(KeyUtilsView keyUtilsView) {
        this.keyUtilsView = keyUtilsView;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            AssembleSettings assembleSettings = keyUtilsView.getAssembleSettings();
            AssembleController assembleController = AssembleController.getInstance();

            // The controller's returned string is the location inserted into the success message.
            String result = assembleController.assemble(assembleSettings.getCertificateSettings(), assembleSettings.getPkcs7Settings());

            // Display the success message to the user 
            MessageView.showMessage(keyUtilsView.getFrame(), getSuccessAssemble(result), "Key Utils", false);

            // records the user preferences
            recordUserPreferences(assembleSettings);
            // The fields are cleared only after assembly, the message and the preference saving
            // have all succeeded; on any failure, the user's input stays in place for correction.
            keyUtilsView.resetFieldsAssembleSettings();
        } catch (Exception ex) {
            MessageView.showMessage(keyUtilsView.getFrame(), ex.getMessage(), "Key Utils", true);
        }
    }

    /**
     * Stores the full file paths under the two directory keys. A null settings part raises
     * NullPointerException here, and the caller's catch turns it into an error dialog even though
     * assembly has already finished.
     */
    private void recordUserPreferences(AssembleSettings assembleSettings) {
        PreferencesUtil prefs = PreferencesUtil.getInstance();

        // key
        prefs.saveValue(PreferencesUtil.DefaultPreference.DIRECTORY_PRIVATE_KEY, assembleSettings.getCertificateSettings().getPrivateKeyFile());
        // pkcs7 files
        prefs.saveValue(PreferencesUtil.DefaultPreference.DIRECTORY_PKCS7, assembleSettings.getPkcs7Settings().getFileCertificateChain());

    }

    /**
     * Builds the localized success message for the assembled certificate.
     *
     * @param local the path of the assembled certificate.
     * @return the localized success message.
     */
    private String getSuccessAssemble(String local) {
        String msgResponse = null;

        // The bundle is loaded on each call; a missing bundle or key throws
        // MissingResourceException, which reaches the caller's catch.
        ResourceBundle bundle = ResourceBundle.getBundle("br.com.jalvalor.keyutils.view.resources.KeyUtilsView");

        // Only placeholder {0} of the msgAssembledCertificate pattern can be filled, and it
        // receives the location string.
        MessageFormat msgFormat = new MessageFormat(bundle.getString("msgAssembledCertificate"));
        msgResponse = msgFormat.format(new Object[]{local});

        return msgResponse;
    }
}
