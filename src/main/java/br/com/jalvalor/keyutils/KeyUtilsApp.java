package br.com.jalvalor.keyutils;

import br.com.jalvalor.keyutils.view.KeyUtilsView;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class KeyUtilsApp extends SingleFrameApplication {

    /**
	 * Método inicial da aplicação
	 */
    protected void startup() {
        KeyUtilsView keyUtilsView = new KeyUtilsView(this);
        show(keyUtilsView);
    }

    /**
     * Left empty, so the root window keeps the framework's default setup.
     */
    protected void configureWindow(Window root) {
	}
    
    /**
     * Utilidade para acesso à instância deste aplicativo
     */
    public static KeyUtilsApp getApplication() {
        // Returns the single instance registered under KeyUtilsApp.
        return Application.getInstance(KeyUtilsApp.class);
    }

    /**
	 * Método principal da aplicação
	 * @param args
	 */
    public static void main(String[] args) {
    	// launch creates the application instance and then calls startup.
    	launch(KeyUtilsApp.class, args);
    }
}
