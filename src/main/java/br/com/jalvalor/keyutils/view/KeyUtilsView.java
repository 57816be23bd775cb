/*
 * Builds a two-tab Swing frame and turns its fields into settings objects. The first tab collects
 * algorithm, key size, signature algorithm, CSR path and a password typed twice, which
 * getCsrSettings checks and packs into a CSRSettings. The second tab collects the PKCS#12 file,
 * its password and the chain file, which getAssembleSettings packs into an AssembleSettings.
 * addRow lays both tabs out on a GridBagLayout one row at a time, and addButton closes each tab
 * with a button whose listener receives this view.
 */
package br.com.jalvalor.keyutils.view;

import br.com.jalvalor.keyutils.controller.AssymAlgs;
import br.com.jalvalor.keyutils.controller.CSRController;
import br.com.jalvalor.keyutils.controller.KeySize;
import br.com.jalvalor.keyutils.controller.SignAlgs;
import br.com.jalvalor.keyutils.exception.KeyUtilsException;
import br.com.jalvalor.keyutils.model.AssembleSettings;
import br.com.jalvalor.keyutils.model.CSRSettings;
import br.com.jalvalor.keyutils.model.CertificateSettings;
import br.com.jalvalor.keyutils.model.PKCS10Settings;
import br.com.jalvalor.keyutils.model.PKCS12Settings;
import br.com.jalvalor.keyutils.model.PKCS7Settings;
import br.com.jalvalor.keyutils.util.PreferencesUtil;
import br.com.jalvalor.keyutils.util.PreferencesUtil.DefaultPreference;
import br.com.jalvalor.keyutils.view.listener.AssembleSettingsListener;
import br.com.jalvalor.keyutils.view.listener.CSRSettingsComboboxesListener;
import br.com.jalvalor.keyutils.view.listener.CSRSettingsListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame: a tab to generate the keys and the CSR,
 * and a tab to assemble the certificate chain with the private key.
 */
public class KeyUtilsView extends FrameView {

    /**
     * Its items come from the controller; selecting one makes the listener fill and enable
     * keySizeCombo and signAlgCombo, which are created empty.
     */
    private JComboBox algorithmCombo = new JComboBox(CSRController.getInstance().getAsymmetricKeys());
    private JComboBox keySizeCombo = new JComboBox();
    private JComboBox signAlgCombo = new JComboBox();
    private JTextField csrFileField = new JTextField(30);
    private JPasswordField passwordField = new JPasswordField();
    private JPasswordField confirmPasswordField = new JPasswordField();

    /**
     * Fields of the assemble tab, read by getAssembleSettings and emptied by
     * resetFieldsAssembleSettings.
     */
    private JTextField privateKeyFileField = new JTextField(30);
    private JPasswordField certificatePasswordField = new JPasswordField();
    private JTextField chainFileField = new JTextField(30);

    public KeyUtilsView(SingleFrameApplication app) {
        super(app);
        ResourceMap resourceMap = getResourceMap();

        // The listener is registered before the preferred algorithm is selected below, so that
        // selection change reaches it and fills the two dependent combos.
        algorithmCombo.addItemListener(new CSRSettingsComboboxesListener(keySizeCombo, signAlgCombo));
        // valueOf needs the stored preference to be exactly the name of an AssymAlgs constant:
        // other text throws IllegalArgumentException and null throws NullPointerException, and the
        // view is not built.
        algorithmCombo.setSelectedItem(AssymAlgs.valueOf(
                PreferencesUtil.getInstance().getValue(DefaultPreference.KEY_ALGORITHM)));

        JPanel csrPanel = createPanel();
        addRow(csrPanel, "algorithmLabel", algorithmCombo, null);
        addRow(csrPanel, "keySizeLabel", keySizeCombo, null);
        addRow(csrPanel, "signAlgLabel", signAlgCombo, null);
        // The CSR path gets a save dialog with no preferred start folder because the CSR is
        // written there; the other two browse buttons open existing files from a saved folder.
        addRow(csrPanel, "csrFileLabel", csrFileField, createBrowseButton(csrFileField, null, true));
        addRow(csrPanel, "passwordLabel", passwordField, null);
        addRow(csrPanel, "confirmPasswordLabel", confirmPasswordField, null);
        addButton(csrPanel, "generateButton", new CSRSettingsListener(this));

        JPanel assemblePanel = createPanel();
        addRow(assemblePanel, "privateKeyFileLabel", privateKeyFileField,
                createBrowseButton(privateKeyFileField, DefaultPreference.DIRECTORY_PRIVATE_KEY, false));
        addRow(assemblePanel, "certificatePasswordLabel", certificatePasswordField, null);
        addRow(assemblePanel, "chainFileLabel", chainFileField,
                createBrowseButton(chainFileField, DefaultPreference.DIRECTORY_PKCS7, false));
        addButton(assemblePanel, "assembleButton", new AssembleSettingsListener(this));

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(resourceMap.getString("csrTab"), csrPanel);
        tabs.addTab(resourceMap.getString("assembleTab"), assemblePanel);
        setComponent(tabs);
    }

    private JPanel createPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(8, 8, 8, 8));
        return panel;
    }

    /**
     * Adds a row to a tab: the label, the field and, if given, its button
     */
    private void addRow(JPanel panel, String labelKey, JComponent field, JButton button) {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;
        panel.add(new JLabel(getResourceMap().getString(labelKey)), c);
        // The label was added with no fill or weight, so it keeps its natural width and only the
        // field takes extra width; c can be reused because GridBagLayout copies the constraints on
        // each add.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        // REMAINDER makes the field the last cell of its row; with a button, the field takes one
        // cell and the button ends the row instead.
        c.gridwidth = button == null ? GridBagConstraints.REMAINDER : 1;
        panel.add(field, c);
        if (button != null) {
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0;
            c.gridwidth = GridBagConstraints.REMAINDER;
            panel.add(button, c);
        }
    }

    /**
     * Adds the action button of a tab, at its bottom right
     */
    private void addButton(JPanel panel, String textKey, ActionListener listener) {
        JButton button = new JButton(getResourceMap().getString(textKey));
        button.addActionListener(listener);
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(12, 4, 4, 4);
        c.anchor = GridBagConstraints.NORTHEAST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // weighty 1 gives this last row all the extra height, and NORTHEAST keeps the button at
        // the top right of that row, so the rows above stay packed at the top.
        c.weighty = 1;
        panel.add(button, c);
    }

    /**
     * Creates a button that chooses a file for a field
     * @param field The field that receives the file path
     * @param directory The preference of the folder to start at, or null
     * @param save Whether the file is to be written
     */
    private JButton createBrowseButton(final JTextField field, final DefaultPreference directory, final boolean save) {
        JButton button = new JButton(getResourceMap().getString("browseButton"));
        button.addActionListener(e -> {
            // With no preference the chooser gets a null path and opens at its default folder;
            // otherwise it starts at the folder stored under that preference.
            JFileChooser chooser = new JFileChooser(
                    directory == null ? null : PreferencesUtil.getInstance().getValue(directory));
            // The dialog blocks until it is closed; cancel or error leaves the field unchanged.
            int option = save ? chooser.showSaveDialog(getFrame()) : chooser.showOpenDialog(getFrame());
            if (option == JFileChooser.APPROVE_OPTION) {
                field.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        });
        return button;
    }

    /**
     * @return the settings of the keys and CSR to generate
     * @throws KeyUtilsException if no algorithm is selected or a field is empty
     */
    public CSRSettings getCsrSettings() throws KeyUtilsException {
        String password = new String(passwordField.getPassword());
        String confirmPassword = new String(confirmPasswordField.getPassword());
        // The algorithm is checked first, then the CSR path, the password and its confirmation;
        // the first one missing throws the required-fields message. Whether the two passwords
        // match is checked later, by generateCSR.
        if (algorithmCombo.getSelectedItem() == null) {
            throw new KeyUtilsException(getResourceMap().getString("msgRequiredFields"));
        }
        checkFilled(csrFileField.getText(), password, confirmPassword);

        // Size and signature algorithm are taken as the dependent combos show them; generateCSR
        // rejects any that the chosen AssymAlgs does not support.
        PKCS10Settings pkcs10Settings = new PKCS10Settings((AssymAlgs) algorithmCombo.getSelectedItem(),
                (KeySize) keySizeCombo.getSelectedItem(), (SignAlgs) signAlgCombo.getSelectedItem());
        // This path also places the PKCS#12: generateCSR drops its extension and appends .p12, so
        // request.csr gives request.p12 in the same folder.
        pkcs10Settings.setFilePath(csrFileField.getText());
        return new CSRSettings(pkcs10Settings, new PKCS12Settings(password, confirmPassword));
    }

    /**
     * @return the settings of the certificate to assemble
     * @throws KeyUtilsException if a field is empty
     */
    public AssembleSettings getAssembleSettings() throws KeyUtilsException {
        String password = new String(certificatePasswordField.getPassword());
        // The password both opens the PKCS#12 and protects it again once loadPKCS7 has stored the
        // chain.
        checkFilled(privateKeyFileField.getText(), password, chainFileField.getText());
        return new AssembleSettings(new CertificateSettings(privateKeyFileField.getText(), password),
                new PKCS7Settings(chainFileField.getText()));
    }

    /**
     * Stops at the first empty string with one shared message, so the user is not told which field
     * was empty.
     */
    private void checkFilled(String... values) throws KeyUtilsException {
        for (String value : values) {
            if (value.isEmpty()) {
                throw new KeyUtilsException(getResourceMap().getString("msgRequiredFields"));
            }
        }
    }

    /**
     * Empties only the CSR tab's text and password fields; the three combos keep their selections.
     */
    public void resetFieldsCSRSettings() {
        csrFileField.setText("");
        passwordField.setText("");
        confirmPasswordField.setText("");
    }

    public void resetFieldsAssembleSettings() {
        privateKeyFileField.setText("");
        certificatePasswordField.setText("");
        chainFileField.setText("");
    }
}
