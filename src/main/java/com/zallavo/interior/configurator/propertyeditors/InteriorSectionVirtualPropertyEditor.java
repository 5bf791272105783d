package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.InteriorSection;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyContainer;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Editor for interior section properties that have no stored attribute; only names starting with
 * DIMENSIONS_VIEW are handled, and any other name fails in createUI, getState and getTargetValue.
 */
public class InteriorSectionVirtualPropertyEditor extends AbstractPropertyEditor
{
	/**
	 * Name for the dimensions view property.
	 */
	public static final String DIMENSIONS_VIEW = "interiorSection.dimensionsView";

	/**
	 * Index of the section for which property editor is used.
	 */
	private final int _sectionIndex;

	/**
	 * Name of the virtual property. This is also the program feature name.
	 */
	private final String _propertyName;

	/**
	 * The layout property container
	 */
	private final PropertyContainer _container;

	/**
	 * Create new property editor for virtual properties of an interior section.
	 *
	 * @param sectionIndex Index of the section.
	 * @param name         The name of the property.
	 * @param propertyInfo info about Property
	 * @param uiFactory    PropertyUI Factory to create panel to display
	 * @param container    property container of the layout view.
	 */
	public InteriorSectionVirtualPropertyEditor( final int sectionIndex , @NotNull final String name , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory , @NotNull final PropertyContainer container )
	{
		// The editor name carries the section index, while _propertyName keeps it out, so one
		// program feature covers all sections.
		super( name + '[' + sectionIndex + ']' , propertyInfo , uiFactory );
		_propertyName = name;
		_sectionIndex = sectionIndex;
		_container = container;
	}

	/**
	 * Create and return the user interface for the property editor using the
	 * specified factory.
	 *
	 * @param propertyInfo Information about the edited property.
	 *
	 * @return The user interface for this property editor.
	 */
	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		PropertyUI result;
		final String name = getName();
		final Locale locale = getLocale();

		// A prefix match is used, so the indexed name such as "interiorSection.dimensionsView[1]"
		// is matched.
		if ( name.startsWith( DIMENSIONS_VIEW ) )
		{
			result = new InteriorLayoutDimensionsView( name , locale , _container );
		}
		else
		{
			throw new IllegalArgumentException( name );
		}

		return result;
	}

	/**
	 * Get the name of the property. This is typically the program feature name.
	 *
	 * @return The name of the property for the program features.
	 */
	@Override
	@NotNull
	public String getProgramFeatureName()
	{
		return _propertyName;
	}

	/**
	 * Get target object for the property editor from specified backing bean.
	 *
	 * @param backingBean Target backing bean.
	 *
	 * @return Target object. <code>null</code> if no object is present (yet)).
	 */
	@Nullable
	protected InteriorSection getTargetObject( final Object backingBean )
	{
		return InteriorSectionPropertyEditor.getTargetSection( backingBean , _sectionIndex );
	}

	/**
	 * Get state of property.
	 *
	 * @param backingBean Backing object for the property editor.
	 *
	 * @return State of the property.
	 */
	@Override
	public int getState( final Object backingBean )
	{
		int result;

		final String propertyName = _propertyName;
		final InteriorSection target = getTargetObject( backingBean );
		if ( target != null && getUIFactory().getProgramFeatures().isAvailableNow( getProgramFeatureName() ) )
		{
			if ( propertyName.startsWith( DIMENSIONS_VIEW ) )
			{
				// A read-only view: state 1 is returned, never a writable state.
				result = 1;
			}
			else
			{
				throw new AssertionError( "name:" + propertyName );
			}
		}
		else
		{
			result = 0;
		}

		return result;
	}

	/**
	 * Get value for virtual property.
	 *
	 * @param backingBean Backing object for the property editor.
	 *
	 * @return Value of specified attribute; <code>null</code> if no sensible
	 * value can be determined.
	 */
	@Nullable
	@Override
	public Object getTargetValue( final Object backingBean )
	{
		Object result;

		final InteriorSection target = getTargetObject( backingBean );
		if ( target != null )
		{
			final String propertyName = _propertyName;

			if ( propertyName.startsWith( DIMENSIONS_VIEW ) )
			{
				// The view is given the section's parent rather than the section itself.
				result = target.getParent();
			}
			else
			{
				throw new AssertionError( "name:" + propertyName );
			}
		}
		else
		{
			result = super.getTargetValue( backingBean );
		}

		return result;
	}
}
