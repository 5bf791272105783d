package com.zallavo.interior.configurator;

import com.zallavo.db.ProductLine;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorModel;
import com.zallavo.interior.rom.InteriorSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.LightweightWindowManager;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.oss.ui.WindowTools;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransactionManager;
import com.rentario.rom.editor.Producer;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wizard for creating new {@link InteriorLayout} models.
 */
public class NewInteriorLayoutWizard
extends JPanel
{
	/**
	 * {@link BasicProgramFeatures} for feature availability and customizable texts.
	 */
	@NotNull
	private final BasicProgramFeatures _programFeatures;

	/**
	 * {@link InteriorModel} which is filled for the new interior layout.
	 */
	private final InteriorModel _rom;

	/**
	 * Default action, performed when the wizard is not displayed.
	 */
	private final BasicAction _defaultAction;

	/**
	 * Flag indicating whether the wizard offers some useful functionality. If only one template action is available, it
	 * will be executed without the wizard being displayed.
	 */
	private final boolean _useful;

	/**
	 * Collection of registered action listeners.
	 */
	private final Collection<ActionListener> _actionListeners = new ArrayList<>();

	/**
	 * Flag indicating whether interior layout creation was cancelled by user.
	 */
	private boolean _cancelled;

	/**
	 * Creates a new {@link NewInteriorLayoutWizard}.
	 *
	 * @param locale           Locale for texts and labels.
	 * @param programFeatures  {@link BasicProgramFeatures} for feature availability and customizable texts.
	 * @param baseProductModel {@link InteriorModel} which contains base product declarations.
	 * @param preferredLine    Preferred product {@link ProductLine}.
	 */
	public NewInteriorLayoutWizard( @NotNull final Locale locale, @NotNull final BasicProgramFeatures programFeatures, @NotNull final InteriorModel baseProductModel, @NotNull final ProductLine preferredLine )
	{
		_programFeatures = programFeatures;
		_cancelled = false;
		setLocale( locale );

		// The wizard builds its own model with no event dispatching and a new transaction manager,
		// so templates fill it without touching the base product model.
		final InteriorModel rom = new InteriorModel( baseProductModel, EventDispatcher.NULL, new RomTransactionManager(), null, locale );
		_rom = rom;

		rom.doCreateModel( preferredLine );

		/*
		 * Get layout template names from the interior settings.
		 */
		final InteriorLayout interiorLayout = rom.getRootObject();
		final InteriorSettings interiorSettings = interiorLayout.getInteriorSettings();
		final AugmentedList<String> layoutTemplateNames = interiorSettings.getLayoutTemplateNames();

		/*
		 * Populate button panel with template buttons.
		 */
		final JPanel content = new JPanel();
		// Three columns of template buttons, with as many rows as needed.
		content.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		content.setLayout( new GridLayout( 0, 3, 5, 5 ) );

		BasicAction defaultAction = null;
		boolean useful = false;

		// Falls back to the built-in template names when the settings list none.
		for ( final String name : ( layoutTemplateNames.isEmpty() ? InteriorModel.TEMPLATE_NAMES : layoutTemplateNames ) )
		{
			// Only templates enabled as program features and known to InteriorModel get a button.
			if ( programFeatures.isAvailableAtAll( "interiorLayoutWizard." + name ) )
			{
				final BasicAction action = createTemplateAction( name );
				if ( action != null )
				{
					content.add( createButton( action ) );

					// The first usable template becomes the default; the wizard counts as useful
					// only when a second one exists, so with one template it runs without being
					// shown, and with none nothing happens.
					if ( defaultAction == null )
					{
						defaultAction = action;
					}
					else
					{
						useful = true;
					}
				}
			}
		}
		_defaultAction = defaultAction;
		_useful = useful;

		/*
		 * Helpful introduction text.
		 */
		final JLabel introduction = new JLabel();
		introduction.setVerticalAlignment( SwingConstants.TOP );
		introduction.setText( getCustomizableText( "interiorLayoutWizard", "longDescription", InteriorLayout.class, "newInteriorIntroduction" ) );
		introduction.setFont( introduction.getFont().deriveFont( 14.0f ) );
		introduction.setPreferredSize( new Dimension( 400, 120 ) );
		introduction.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );

		/*
		 * Configure component itself.
		 */
		setLayout( new BorderLayout( 10, 10 ) );
		setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		add( introduction, BorderLayout.NORTH );
		add( content, BorderLayout.CENTER );
	}

	/**
	 * Get customizable text.
	 * <p>
	 * First tries to read the text at the specified {@code programFeatureKey} from {@code programFeatureName}. If that
	 * text is unavailable, it retrieves it from {@code resourceClass} using key {@code key}.
	 *
	 * @param programFeatureName Name of program feature.
	 * @param programFeatureKey  Key of string in program feature.
	 * @param resourceClass      Class from which to read localized text (fall-back).
	 * @param key                Resource key (fall-back).
	 *
	 * @return String value.
	 */
	@NotNull
	private String getCustomizableText( @NotNull final String programFeatureName, @NotNull final String programFeatureKey, @NotNull final Class<?> resourceClass, @NotNull final String key )
	{
		return getCustomizableText( getLocale(), _programFeatures, programFeatureName, programFeatureKey, resourceClass, key );
	}

	/**
	 * Get customizable text.
	 * <p>
	 * First tries to read the text at the specified {@code programFeatureKey} from {@code programFeatureName}. If that
	 * text is unavailable, it retrieves it from {@code resourceClass} using key {@code key}.
	 *
	 * @param locale             Locale to get the text for.
	 * @param programFeatures    {@link BasicProgramFeatures} in which the localized string is searched.
	 * @param programFeatureName Name of program feature.
	 * @param programFeatureKey  Key of string in program feature.
	 * @param resourceClass      Class from which to read localized text (fall-back).
	 * @param key                Resource key (fall-back).
	 *
	 * @return String value.
	 */
	@NotNull
	public static String getCustomizableText( @NotNull final Locale locale, @NotNull final BasicProgramFeatures programFeatures, @NotNull final String programFeatureName, @NotNull final String programFeatureKey, @NotNull final Class<?> resourceClass, @NotNull final String key )
	{
		String result = programFeatures.getLocalizedStringResource( programFeatureName, programFeatureKey ).get( locale );

		// An empty or missing feature text falls back to the resource bundle, and then to the key
		// itself if the bundle lacks it.
		if ( TextTools.isEmpty( result ) )
		{
			final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( resourceClass, locale );
			result = ResourceBundleTools.getString( bundle, key, key );
		}

		return result;
	}

	/**
	 * Perform "OK" actions.
	 */
	private void doOk()
	{
		final ActionEvent event = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "ok" ); //NON-NLS
		for ( final ActionListener actionListener : _actionListeners )
		{
			actionListener.actionPerformed( event );
		}
	}

	/**
	 * Perform "cancel" actions.
	 */
	private void doCancel()
	{
		// Set before listeners run, so they can read isCancelled() during the event.
		_cancelled = true;
		final ActionEvent event = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "cancel" );
		for ( final ActionListener actionListener : _actionListeners )
		{
			actionListener.actionPerformed( event );
		}
	}

	/**
	 * Creates a new action for a product template.
	 *
	 * @param templateName Template name.
	 *
	 * @return Action that creates the new product.
	 */
	public @Nullable BasicAction createTemplateAction( @NotNull final String templateName )
	{
		final ResourceBundle templateBundle = ResourceBundleTools.getBundleHierarchy( InteriorModel.class, getLocale() );
		final Consumer<RomModel<InteriorLayout>> template = InteriorModel.createTemplate( templateName );

		// Returns null for a name InteriorModel has no template for; the constructor skips such
		// names.
		return ( template == null ) ? ( null ) :
				new BasicAction( templateBundle, "interiorTemplate." + templateName )
				{
					{
						setName( getCustomizableText( "interiorLayoutWizard." + templateName, "shortDescription", InteriorModel.class, "interiorTemplate." + templateName ) );
						putValue( ACTION_COMMAND_KEY, templateName );
					}

					@Override
					public void run()
					{
						// Fills the wizard's own model with the template, then reports "ok" to all
						// listeners.
						template.accept( _rom );
						doOk();
					}
				};
	}

	/**
	 * Perform the wizard's "default" action.
	 */
	public void performDefaultAction()
	{
		final BasicAction defaultAction = _defaultAction;
		if ( defaultAction != null )
		{
			// A null event is passed; the action's run() does not use it.
			defaultAction.actionPerformed( null );
		}
	}

	/**
	 * Create button for executing an action.
	 *
	 * @param action Action to execute.
	 *
	 * @return Button component.
	 */
	private JButton createButton( final Action action )
	{
		final JButton result;

		result = new JButton( action );
		result.setHorizontalTextPosition( SwingConstants.CENTER );
		result.setVerticalTextPosition( SwingConstants.BOTTOM );

		return result;
	}

	/**
	 * @return {@link InteriorModel} that was created via this wizard.
	 */
	public InteriorModel getRom()
	{
		return _rom;
	}

	/**
	 * Returns a value that indicates whether it is useful to display this panel to the user. If only one template action
	 * is available, it makes sense to execute in directly without displaying the wizard.
	 *
	 * @return {@code true} if it makes sense to display the wizard; {@code false} otherwise.
	 */
	public boolean isUseful()
	{
		return _useful;
	}

	/**
	 * Creates a standard dialog for the wizard.
	 *
	 * @param owner Window to use as owner.
	 *
	 * @return Standard dialog.
	 */
	@SuppressWarnings( "AnonymousInnerClass" )
	@NotNull
	public StandardDialog createDialog( @Nullable final Window owner )
	{
		final Locale locale = getLocale();
		// Cancelling the dialog first marks the wizard cancelled and tells its listeners, then
		// closes the dialog.
		final StandardDialog result = new StandardDialog( owner, Dialog.ModalityType.DOCUMENT_MODAL, locale, 0 )
		{
			@Override
			protected void doCancel()
			{
				NewInteriorLayoutWizard.this.doCancel();
				super.doCancel();
			}
		};

		result.setTitle( getCustomizableText( "interiorLayoutWizard", "shortDescription", InteriorLayout.class, "newInteriorTitle" ) );

		final StandardContentPane standardContentPane = result.getStandardContentPane();
		standardContentPane.setContent( this );

		result.pack();
		WindowTools.packAndCenter( result );

		// Only "ok" disposes the dialog; cancel is closed by the dialog itself.
		addActionListener( e -> {
			if ( "ok".equals( e.getActionCommand() ) ) //NON-NLS
			{
				result.dispose();
			}
		} );

		return result;
	}

	/**
	 * Create producer for internal frame in which the panel is displayed. The internal frame is added to the specified
	 * window manager.
	 *
	 * @param windowManager {@link LightweightWindowManager} that manages the panel.
	 *
	 * @return Model producer that can be used to display this wizard as "new interior layout" choice.
	 */
	public Producer<NewInteriorLayoutWizard> createProducer( final LightweightWindowManager windowManager )
	{
		return consumer ->
		{
			// The consumer is called on both "ok" and "cancel", so it should check isCancelled().
			// Calling this producer more than once adds another listener each time.
			addActionListener( e -> consumer.accept( this ) );

			if ( isUseful() )
			{
				final JInternalFrame window = createInternalFrame();
				windowManager.addWindow( window );
				window.show();
			}
			else
			{
				// With one template it runs directly and calls the consumer at once; with none no
				// listener is ever called.
				performDefaultAction();
			}
		};
	}

	/**
	 * Creates a internal frame that can be displayed to the user to allow choosing the template for a new interior
	 * layout.
	 *
	 * @return Internal frame.
	 */
	@NotNull
	private JInternalFrame createInternalFrame()
	{
		final JInternalFrame result = new JInternalFrame();
		result.setContentPane( this );
		result.setTitle( getCustomizableText( "interiorLayoutWizard", "shortDescription", InteriorLayout.class, "newInteriorTitle" ) );

		// Disposes the frame only on "ok"; each call adds another listener to the shared list.
		addActionListener( e -> {
			if ( "ok".equals( e.getActionCommand() ) ) //NON-NLS
			{
				result.dispose();
			}
		} );

		return result;
	}

	/**
	 * Adds an action listener which will be notified upon success of canceled the wizard operation.
	 *
	 * @param actionListener Action listener to notify.
	 */
	private void addActionListener( final ActionListener actionListener )
	{
		_actionListeners.add( actionListener );
	}

	/**
	 * Returns a value that indicates if the panel composition was cancelled.
	 *
	 * @return Flag that indicate whether the operation was canceled.
	 */
	public boolean isCancelled()
	{
		return _cancelled;
	}
}
