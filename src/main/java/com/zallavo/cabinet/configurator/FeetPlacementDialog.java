/*
 * Builds and shows a modal property page for editing a FeetPlacement: a single-or-set choice,
 * horizontal and vertical quantities, and an extra-center flag. The quantity and extra-center
 * editors read their values from the placement and write them back to it through setTargetValue.
 * The single-or-set choice is kept only in the _singleOrSet field, and the other editors consult
 * it in getState. After the dialog closes without being cancelled, any choice other than set calls
 * setSingle on the placement. show() returns whether the dialog was confirmed.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.FeetPlacement;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.swing.CheckBoxUI;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.Dialog;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public class FeetPlacementDialog
{
	private static final String SINGLE_OR_SET = "singleOrSet";

	private static final String SINGLE = "single";

	private static final String SET = "set";

	private static final String HORIZONTAL_QUANTITY = "horizontalQuantity";

	private static final String VERTICAL_QUANTITY = "verticalQuantity";

	private static final String EXTRA_CENTER = "extraCenter";

	@NotNull
	private final FeetPlacement _feetPlacement;

	@NotNull
	private final SwingPropertyUIFactory _uiFactory;

	/**
	 * Holds the single-or-set choice. It starts as SET, so the quantity editors report state 3
	 * when the dialog first opens. Because it is an instance field, a second call to show() starts
	 * from whatever the previous call left here.
	 */
	private Object _singleOrSet = SET;

	public FeetPlacementDialog( @NotNull final FeetPlacement feetPlacement, @NotNull final SwingPropertyUIFactory uiFactory )
	{
		_feetPlacement = feetPlacement;
		_uiFactory = uiFactory;
	}

	public boolean show()
	{
		final FeetPlacement feetPlacement = _feetPlacement;
		final SwingPropertyUIFactory uiFactory = _uiFactory;
		final Locale locale = uiFactory.getLocale();
		// All labels and descriptions below are looked up in this bundle, and each lookup passes
		// the key itself as the fallback text.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
		final PropertyPage propertyPage = new PropertyPage( locale, uiFactory.getProgramFeatures(), null, bundle.getString( "title" ), false );

		// The target argument is ignored here; the choice is read from and written to _singleOrSet
		// rather than to the placement.
		final PropertyEditor singleOrSet = new AbstractPropertyEditor( SINGLE_OR_SET, PropertyInfo.DEFAULT, uiFactory )
		{
			@NotNull
			@Override
			protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
			{
				final NewListSelectionUI result = uiFactory.createComboBoxUI( getName(), propertyInfo );

				// The item keys are the same strings as SINGLE and SET, and the getState checks
				// below compare _singleOrSet against SET.
				result.addItem( new ListItem( "single", ResourceBundleTools.getString( bundle, SINGLE, SINGLE ), null, null ) );
				result.addItem( new ListItem( "set", ResourceBundleTools.getString( bundle, SET, SET ), null, null ) );

				return result;
			}

			@Override
			public Object getTargetValue( final Object target )
			{
				return _singleOrSet;
			}

			@Override
			public void setTargetValue( final Object target, final Object value )
			{
				_singleOrSet = value;
			}

			@Override
			public int getState( final Object target )
			{
				// Returns 3 regardless of the current choice.
				return 3;
			}

			@Override
			public String getShortDescription( final Object target )
			{
				return ResourceBundleTools.getString( bundle, getName(), getName() );
			}
		};
		propertyPage.addProperty( singleOrSet );

		propertyPage.addSeparator();

		propertyPage.addProperty( new AbstractPropertyEditor( HORIZONTAL_QUANTITY, PropertyInfo.DEFAULT, uiFactory )
		{
			@NotNull
			@Override
			protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
			{
				// The spinner bounds come from the property info, defaulting to 1 and 10 when
				// rangeMin and rangeMax are not given.
				return uiFactory.createSpinnerUI( getName(), propertyInfo, propertyInfo.get( "rangeMin", 1 ), propertyInfo.get( "rangeMax", 10 ) );
			}

			@Override
			public Integer getTargetValue( final Object target )
			{
				return feetPlacement.getHorizontalQuantity();
			}

			@Override
			public void setTargetValue( final Object target, final Object value )
			{
				feetPlacement.setHorizontalQuantity( (Integer)value );
			}

			@Override
			public int getState( final Object target )
			{
				// Depends on _singleOrSet: choosing single makes this editor report 2 instead of
				// 3. The vertical quantity editor below follows the same rule.
				return SET.equals( _singleOrSet ) ? 3 : 2;
			}

			@Override
			public String getShortDescription( final Object target )
			{
				return ResourceBundleTools.getString( bundle, getName(), getName() );
			}
		} );

		propertyPage.addProperty( new AbstractPropertyEditor( VERTICAL_QUANTITY, PropertyInfo.DEFAULT, uiFactory )
		{
			@NotNull
			@Override
			protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
			{
				// The vertical spinner uses the same property info keys but defaults to a range of
				// 1 to 4.
				return uiFactory.createSpinnerUI( getName(), propertyInfo, propertyInfo.get( "rangeMin", 1 ), propertyInfo.get( "rangeMax", 4 ) );
			}

			@Override
			public Integer getTargetValue( final Object target )
			{
				return feetPlacement.getVerticalQuantity();
			}

			@Override
			public void setTargetValue( final Object target, final Object value )
			{
				feetPlacement.setVerticalQuantity( (Integer)value );
			}

			@Override
			public int getState( final Object target )
			{
				return SET.equals( _singleOrSet ) ? 3 : 2;
			}

			@Override
			public String getShortDescription( final Object target )
			{
				return ResourceBundleTools.getString( bundle, getName(), getName() );
			}
		} );

		propertyPage.addProperty( new AbstractPropertyEditor( EXTRA_CENTER, PropertyInfo.DEFAULT, uiFactory )
		{
			@NotNull
			@Override
			protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
			{
				return new CheckBoxUI( getName(), null, false );
			}

			@Override
			public Boolean getTargetValue( final Object target )
			{
				return feetPlacement.isExtraCenter();
			}

			@Override
			public void setTargetValue( final Object target, final Object value )
			{
				feetPlacement.setExtraCenter( (Boolean)value );
			}

			@Override
			public int getState( final Object target )
			{
				// Reports 3 only when set is chosen and the placement also allows an extra center
				// foot. For example, with set chosen but isExtraCenterPossible() false, it reports
				// 2.
				return SET.equals( _singleOrSet ) && feetPlacement.isExtraCenterPossible() ? 3 : 2;
			}

			@Override
			public String getShortDescription( final Object target )
			{
				return ResourceBundleTools.getString( bundle, getName(), getName() );
			}
		} );

		// Loads the current values of the placement into the editors before the page is shown.
		propertyPage.updateValues();

		final StandardDialog dialog = new StandardDialog( uiFactory.getDialogOwner(), Dialog.ModalityType.APPLICATION_MODAL, locale, 3 );
		final StandardContentPane contentPane = dialog.getStandardContentPane();
		contentPane.setContent( propertyPage );
		dialog.pack();
		WindowTools.center( dialog );
		// The dialog is application-modal, so this call blocks until the user closes it; the
		// cancelled state is read afterwards.
		dialog.setVisible( true );

		final boolean result = !dialog.isCancelled();
		// setSingle is applied only on confirmation and only when the final choice is not SET, so
		// cancelling leaves the single-or-set setting untouched.
		if ( result && !SET.equals( _singleOrSet ) )
			feetPlacement.setSingle();

		return result;
	}
}
