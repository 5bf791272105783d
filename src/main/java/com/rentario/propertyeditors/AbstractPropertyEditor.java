package com.rentario.propertyeditors;

import com.rentario.oss.deployment.BasicProgramFeatures;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class for {@link PropertyEditor}s. It keeps the name, the
 * descriptions and the factory of the editor, creates its {@link PropertyUI}
 * on first use through {@link #createUI(PropertyInfo)}, moves values between
 * that UI and the target, and passes the change events of the UI on to the
 * listeners of the editor.
 */
public abstract class AbstractPropertyEditor
	implements PropertyEditor
{
	/**
	 * Name of the property.
	 */
	@NotNull
	private final String _name;

	/**
	 * Description of the property, used to create the UI.
	 */
	@NotNull
	private final PropertyInfo _propertyInfo;

	/**
	 * Factory that creates the UI.
	 */
	@NotNull
	private final PropertyUIFactory _uiFactory;

	/**
	 * Short description of the property.
	 */
	@Nullable
	private String _shortDescription = null;

	/**
	 * Long description of the property.
	 */
	@Nullable
	private String _longDescription = null;

	/**
	 * UI of the property; {@code null} until it is created.
	 */
	@Nullable
	private PropertyUI _ui = null;

	/**
	 * Listeners to changes made through the editor.
	 */
	@NotNull
	private final List<PropertyChangeListener> _listeners = new ArrayList<>();

	/**
	 * Passes the change events of the UI on to the listeners of this editor.
	 * The events keep their source and kind; they carry the name of the UI,
	 * which is the name of this editor.
	 */
	@NotNull
	private final PropertyChangeListener _uiListener = this::fireUIChange;

	/**
	 * Construct property editor.
	 *
	 * @param name         Name of the property.
	 * @param propertyInfo Description of the property, used to create the UI.
	 * @param uiFactory    Factory that creates the UI.
	 */
	protected AbstractPropertyEditor( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		_name = name;
		_propertyInfo = propertyInfo;
		_uiFactory = uiFactory;
	}

	/**
	 * Create the UI of this editor. Called once, on the first {@link #getUI()}
	 * while the property is available.
	 *
	 * @param propertyInfo Description of the property.
	 *
	 * @return UI of the property.
	 */
	@NotNull
	protected abstract PropertyUI createUI( @NotNull PropertyInfo propertyInfo );

	@NotNull
	@Override
	public String getName()
	{
		return _name;
	}

	/**
	 * Returns the name of the property, which also names its program
	 * feature.
	 *
	 * @return Name of the program feature.
	 */
	@NotNull
	@Override
	public String getProgramFeatureName()
	{
		return getName();
	}

	/**
	 * Returns the factory that creates the UI.
	 *
	 * @return Property UI factory.
	 */
	@NotNull
	public PropertyUIFactory getUIFactory()
	{
		return _uiFactory;
	}

	/**
	 * Returns the locale of the UI factory.
	 *
	 * @return Locale to use.
	 */
	public Locale getLocale()
	{
		return getUIFactory().getLocale();
	}

	/**
	 * Returns the program features of the UI factory.
	 *
	 * @return Program features.
	 */
	public BasicProgramFeatures getProgramFeatures()
	{
		return getUIFactory().getProgramFeatures();
	}

	/**
	 * Returns the short description; the target is not looked at.
	 *
	 * @param target Target instance.
	 *
	 * @return Short description; {@code null} if none was set.
	 */
	@Nullable
	@Override
	public String getShortDescription( @Nullable final Object target )
	{
		return _shortDescription;
	}

	/**
	 * Set the short description of the property.
	 *
	 * @param shortDescription Short description; may be {@code null}.
	 */
	public void setShortDescription( @Nullable final String shortDescription )
	{
		_shortDescription = shortDescription;
	}

	/**
	 * Returns the long description; the target is not looked at.
	 *
	 * @param target Target instance.
	 *
	 * @return Long description; {@code null} if none was set.
	 */
	@Nullable
	@Override
	public String getLongDescription( @Nullable final Object target )
	{
		return _longDescription;
	}

	/**
	 * Set the long description of the property.
	 *
	 * @param longDescription Long description; may be {@code null}.
	 */
	public void setLongDescription( @Nullable final String longDescription )
	{
		_longDescription = longDescription;
	}

	/**
	 * Indicates whether the property is available at all: whether its
	 * program feature is.
	 *
	 * @return {@code true} if the property is available.
	 */
	@Override
	public boolean isAvailable()
	{
		// Availability follows the program feature named after the property.
		return getProgramFeatures().isAvailableAtAll( getProgramFeatureName() );
	}

	/**
	 * Returns the value of the property for the given target. This base
	 * class knows no way to reach a value, so it has none.
	 *
	 * @param target Target to access values from.
	 *
	 * @return {@code null}.
	 */
	@Nullable
	@Override
	public Object getTargetValue( @Nullable final Object target )
	{
		return null;
	}

	/**
	 * Sets the value of the property in the given target. This base class
	 * knows no way to reach a value, so the property can't be set: nothing
	 * is changed.
	 *
	 * @param target Target object whose property value is changed.
	 * @param value  Property value.
	 */
	@Override
	public void setTargetValue( @Nullable final Object target, @Nullable final Object value )
	{
	}

	/**
	 * Indicates whether the target value is computed; by default it isn't.
	 *
	 * @param target Target whose information is used to compute the value.
	 *
	 * @return {@code false}.
	 */
	@Override
	public boolean isTargetComputable( @Nullable final Object target )
	{
		return false;
	}

	/**
	 * Computes the target value. The value of a property that is not
	 * {@link #isTargetComputable computable} is left as it is.
	 *
	 * @param target Target to compute the value for.
	 */
	@Override
	public void computeTargetValue( @Nullable final Object target )
	{
	}

	/**
	 * Shows the value of the target in the UI.
	 *
	 * @param target Target to get the value from.
	 */
	@Override
	public void updateUI( @Nullable final Object target )
	{
		// This may create the UI. With the base getTargetValue it puts null in the UI.
		setValueInUI( getTargetValue( target ) );
	}

	/**
	 * Returns the UI of this editor, which is created on first use if the
	 * property is {@link #isAvailable available}.
	 *
	 * @return UI of the property; {@code null} if the property is not
	 * available.
	 */
	@Nullable
	@Override
	public PropertyUI getUI()
	{
		PropertyUI result = _ui;
		// The UI is made only while the property is available. Otherwise null is returned and
		// creation is tried again on the next call. Once made, the UI is kept even if the feature
		// later goes away.
		if ( ( result == null ) && isAvailable() )
		{
			result = createUI( _propertyInfo );
			// _ui is set only here, so the UI listener is added just once per UI.
			result.addPropertyChangeListener( _uiListener );
			_ui = result;
		}
		return result;
	}

	/**
	 * Tells whether the value is being adjusted in the UI (e.g. while dragging), so that a change
	 * is only a preview of the value that follows.
	 *
	 * @return {@code true} if the UI of this property is being adjusted.
	 */
	public boolean isValueAdjusting()
	{
		final PropertyUI ui = _ui;
		// _ui is read rather than getUI so that asking never creates the UI. A UI that is not an
		// AbstractPropertyUI, or none yet, counts as not adjusting.
		return ( ui instanceof AbstractPropertyUI ) && ( (AbstractPropertyUI)ui ).isAdjusting();
	}

	@Nullable
	@Override
	public Object getValueFromUI()
	{
		// This creates the UI on first use. It gives null while the property is unavailable.
		final PropertyUI ui = getUI();
		return ( ui != null ) ? ui.getValue() : null;
	}

	@Override
	public void setValueInUI( @Nullable final Object value )
	{
		final PropertyUI ui = getUI();
		if ( ui != null )
		{
			// Nothing happens when the property is unavailable and there is no UI.
			ui.setValue( value );
		}
	}

	@Override
	public void addPropertyChangeListener( @NotNull final PropertyChangeListener listener )
	{
		// Duplicates are ignored, so a listener gets each event once.
		if ( !_listeners.contains( listener ) )
		{
			_listeners.add( listener );
		}
	}

	@Override
	public void removePropertyChangeListener( @NotNull final PropertyChangeListener listener )
	{
		// Removing a listener that was never added changes nothing.
		_listeners.remove( listener );
	}

	/**
	 * Passes a change event of the UI on to the listeners of this editor.
	 *
	 * @param event Change event of the UI.
	 */
	private void fireUIChange( @NotNull final PropertyChangeEvent event )
	{
		// A copy is walked, so a listener may add or remove listeners.
		for ( final PropertyChangeListener listener : new ArrayList<>( _listeners ) )
		{
			listener.propertyChange( event );
		}
	}
}
