package com.hp.lft.commands.dialogs;

import com.hpe.lft.commonUtilities.configuration.ConfigurationProvider;
import com.hpe.lft.commonUtilities.osHelpers.OsRecognizerImpl;
import com.hpe.lft.plugin.common.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.text.MessageFormat;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class HelpAboutDialog extends Dialog {
	
	private final Device display;
    private final Image backgroundImage;
    private final Image closeImage;
    private final Image closeHoverImage;
    private final Color labelColor;
    /**
     * Kept only so setDialogLocation can center the dialog over it.
     */
    private Shell parentShell;
	
	public HelpAboutDialog(Shell parentShell) {
		super(parentShell);
		// Display.getCurrent() returns null off the UI thread, so the dialog must be constructed
		// on the UI thread.
		display = Display.getCurrent();
		// Images load from the class path root, and try-with-resources closes all three streams
		// once the images are decoded; an IOException, including one thrown on close, is rethrown
		// unchecked.
		try (InputStream background = HelpAboutDialog.class.getClassLoader().getResourceAsStream("help_about_background_image.png");
				InputStream close = HelpAboutDialog.class.getClassLoader().getResourceAsStream("help_about_close_idle.png");
				InputStream closeHover = HelpAboutDialog.class.getClassLoader().getResourceAsStream("help_about_close_hover.png")) {
			backgroundImage = new Image(display, background);
	        closeImage = new Image(display, close);
	        closeHoverImage = new Image(display, closeHover);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
        labelColor = new Color(display, new RGB(68, 68, 68));
        this.parentShell = parentShell;
	}
	
	@Override
    protected void setShellStyle(final int newShellStyle) {
        // The requested style is ignored: the shell is always application modal with no title bar
        // or border, which leaves the close image label as the visible close control.
        super.setShellStyle(SWT.APPLICATION_MODAL | SWT.NO_TRIM);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
    	
    	// The background image is painted on the base dialog area, and INHERIT_DEFAULT lets the
    	// labels show it through their own backgrounds.
    	Composite composite = (Composite) super.createDialogArea(parent);
    	Rectangle backgroundImageBounds = backgroundImage.getBounds();
        composite.setBackgroundImage(backgroundImage);
        composite.setBackgroundMode(SWT.INHERIT_DEFAULT);
        FormLayout formLayout = new FormLayout();
        composite.setLayout(formLayout);
        
        // The product name label must exist first, because the version label is attached below it.
        final Control productNameLabel = createProductNameLabel(composite);
        final Control versionLabel = createVersionLabel(composite, productNameLabel);
        final Control copyrightLabel = createCopyrightLabel(composite);
        createCloseButton(composite);
        // The labels' fonts and the owned images and color are released however the dialog closes,
        // the Escape key included, so this instance cannot be opened again afterwards.
        composite.addDisposeListener(new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent e) {
				productNameLabel.getFont().dispose();
				versionLabel.getFont().dispose();
				copyrightLabel.getFont().dispose();
				backgroundImage.dispose();
				closeImage.dispose();
				closeHoverImage.dispose();
				labelColor.dispose();
			}
		});
        
        // The shell is 2 pixels smaller than the background image in each direction, so a 600 x
        // 400 image gives a 598 x 398 shell.
        composite.getShell().setSize(backgroundImageBounds.width - 2, backgroundImageBounds.height - 2);
        
        // Centering reads the shell's bounds, so it must run after setSize.
        setDialogLocation();
        
        return composite;
    }
    
    private Control createProductNameLabel(Composite parent) {
    	Label productNameLabel = new  Label(parent, SWT.NONE);
    	productNameLabel.setText(Messages.ProductName);
    	// Each label gets its own new Font, which the dispose listener frees; sizes are given in
    	// pixels and converted to points for the screen DPI.
    	productNameLabel.setFont(new Font(display, "Metric Thin", convertPixelsToPoints(22), SWT.BOLD));
    	productNameLabel.setForeground(labelColor);
    	FormData productNameLabelData = new FormData();
    	// The left edge is a percentage of the dialog width: 10% on Windows and 3% elsewhere.
    	if("Windows".equals((new OsRecognizerImpl()).recognizeOs())) {
    		productNameLabelData.left = new FormAttachment(10); 
    	} else {
    		productNameLabelData.left = new FormAttachment(3);    		
    	}
        productNameLabelData.top = new FormAttachment(parent, 170);
        productNameLabel.setLayoutData(productNameLabelData);

        return  productNameLabel;
    }
    
    private Control createVersionLabel(Composite parent, Control relativeLabel) {
    	Label versionLabel = new  Label(parent, SWT.NONE);
    	// The configured full version is substituted into the localized pattern by MessageFormat.
    	String productVersion = ConfigurationProvider.getConfiguration().getFullVersion();
    	versionLabel.setText(MessageFormat.format(Messages.HelpAboutDialog_productVersion, productVersion));
    	versionLabel.setFont(new Font(display, "Metric Thin", convertPixelsToPoints(18), SWT.NONE));
    	versionLabel.setForeground(labelColor);
    	FormData versionLabelData = new FormData();
    	if("Windows".equals((new OsRecognizerImpl()).recognizeOs())) {
    		versionLabelData.left = new FormAttachment(37);
    	} else {
    		versionLabelData.left = new FormAttachment(34);
    	}
        versionLabelData.top = new FormAttachment(relativeLabel);
        versionLabel.setLayoutData(versionLabelData);

        return  versionLabel;
    }
    
    private Control createCopyrightLabel(Composite parent) {
    	Label copyrightLabel = new  Label(parent, SWT.NONE);
    	copyrightLabel.setText(MessageFormat.format("{0}\n{1}", Messages.HelpAboutDialog_copyright, Messages.HelpAboutDialog_protectedByCopyRight));
    	copyrightLabel.setFont(new Font(display, "Arial", convertPixelsToPoints(10), SWT.NONE));
    	copyrightLabel.setForeground(labelColor);
    	FormData copyrightLabelData = new FormData();
    	copyrightLabelData.left = new FormAttachment(parent, 35);
    	copyrightLabelData.top = new FormAttachment(parent, 270);
    	copyrightLabel.setLayoutData(copyrightLabelData);

        return  copyrightLabel;
    }
    
    private Control createCloseButton(Composite parent) {
    	// A Label rather than a Button shows the close image, so the hover swap and the click are
    	// handled by the mouse listeners below.
    	final Label closeButton = new Label(parent, SWT.PUSH);
    	closeButton.setImage(closeImage);
    	FormData closeImageData = new FormData();
    	closeImageData.left = new FormAttachment(parent, 515);
    	closeImageData.top = new FormAttachment(parent, 10);
    	closeButton.setLayoutData(closeImageData);
    	closeButton.addListener(SWT.MouseEnter, new Listener() {
			
			@Override
			public void handleEvent(Event e) {
				closeButton.setImage(closeHoverImage);
				
			}
		});
    	closeButton.addListener(SWT.MouseExit, new Listener() {
			
			@Override
			public void handleEvent(Event e) {
				closeButton.setImage(closeImage);
				
			}
		});
    	closeButton.addListener(SWT.MouseUp, new Listener() {
			
			@Override
			public void handleEvent(Event e) {
				// Closing on mouse release disposes the shell, which fires the dispose listener
				// that frees the shared images.
				close();
			}
		});
    	return closeButton;
    }
    
    private int convertPixelsToPoints(final int pixels) {
    	// The multiplication comes before the division so integer arithmetic keeps precision: 22
    	// px at 96 DPI gives 1584 / 96 = 16 points, with the .5 truncated, and at 72 DPI points
    	// equal pixels.
    	return pixels * 72/Display.getDefault().getDPI().y;
    }
	
	@Override
	protected Button createButton(Composite parent, int id, String label,
			boolean defaultButton) {
		// Returning null creates no widget, so the button bar gets no OK or Cancel buttons.
		return null;
	}
	
	private void setDialogLocation() {
        Rectangle parentShellArea = parentShell.getBounds();
        Rectangle dialogShellArea = this.getShell().getBounds();
        // Centers on the parent's bounds: a 1000-wide parent at x = 100 and a 598-wide dialog give
        // 100 + 402 / 2 = 301; a dialog larger than the parent starts left of or above it.
        int x = parentShellArea.x + (parentShellArea.width - dialogShellArea.width) / 2;
        int y = parentShellArea.y + (parentShellArea.height - dialogShellArea.height) / 2;

        getShell().setLocation(x, y);
    }
}
