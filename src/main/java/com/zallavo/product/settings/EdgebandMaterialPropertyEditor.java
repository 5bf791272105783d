/*
 * Presents each field of an EdgebandMaterial as a separately edited property, with one editor
 * instance per property name. The name given at construction decides which UI is built, which
 * field is read and which field is written back. createUI builds the widget for that name.
 * getState classifies a target. getTargetValue reads a field from the target, and setTargetValue
 * writes the edited value back, turning a material choice index into text and a chosen Decor into
 * its ID. Labels and tips come from a resource bundle resolved for EdgebandMaterial in the
 * factory's locale.
 */
package com.zallavo.product.settings;

import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.product.configurator.DecorSelectionUI;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.LabelUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Instances are created per property name, and every switch below must cover the same set of
 * names.
 */
public class EdgebandMaterialPropertyEditor
extends AbstractPropertyEditor
{
	// Property names
	//
	public static final String EDGEBAND_MATERIAL = "edgebandMaterial";
	/**
	 * Each sub-property name is the group name plus a suffix, e.g. "edgebandMaterial.thickness";
	 * the part after the last dot is the short name used as a bundle key.
	 */
	public static final String ARTICLE_ID = EDGEBAND_MATERIAL + ".articleID";
	public static final String ALTERNATIVE_ARTICLE_ID = EDGEBAND_MATERIAL + ".alternativeArticleID";
	public static final String MATERIAL = EDGEBAND_MATERIAL + ".material";
	public static final String THICKNESS = EDGEBAND_MATERIAL + ".thickness";
	public static final String DECOR_ID = EDGEBAND_MATERIAL + ".decorID";
	public static final String DEFAULT_FINISHING_METHOD = EDGEBAND_MATERIAL + ".defaultFinishingMethod";

	/**
	 * Bundle with (localized) resources.
	 */
	private final ResourceBundle _bundle;

	/**
	 * Read-only flag.
	 */
	private final boolean _readOnly;

	/**
	 * Decor library used for selection in {@link DecorSelectionUI}.
	 */
	@NotNull
	private final DecorLibrary _decorLibrary;

	/**
	 * Construct {@link EdgebandMaterial} property editor.
	 *
	 * @param name          Property name
	 * @param readOnly      Read-only flag.
	 * @param propertyInfo  The property's basic info.
	 * @param uiFactory     The UI factory that creates the property's UI
	 *                      component.
	 * @param decorLibrary  The decor library used for selection in
	 *                      {@link DecorSelectionUI}.
	 */
	public EdgebandMaterialPropertyEditor( @NotNull final String name,
	                                       final boolean readOnly,
	                                       @NotNull final PropertyInfo propertyInfo,
	                                       @NotNull final PropertyUIFactory uiFactory,
	                                       @NotNull final DecorLibrary decorLibrary )
	{
		super( name, propertyInfo, uiFactory );

		_readOnly = readOnly;
		_decorLibrary = decorLibrary;
		// The bundle is resolved once, in the UI factory's locale, and is reused for labels,
		// material names and descriptions.
		_bundle = ResourceBundleTools.getBundleHierarchy( EdgebandMaterial.class, uiFactory.getLocale() );
	}

	@NotNull
	@Override
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyUIFactory uiFactory = getUIFactory();
		final String name = getName();
		// For "edgebandMaterial.articleID" this yields "articleID"; for the group name, which has
		// no dot, lastIndexOf gives -1 and the whole name is kept.
		final String shortName = name.substring( name.lastIndexOf( '.' ) + 1 );
		// The field is read-only when constructed so, or when the program features allow no
		// writing at all for this feature.
		final boolean actualReadOnly = _readOnly || !uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() );
		final PropertyUI ui;
		final Locale locale = getLocale();
		final ResourceBundle bundle = _bundle;
		switch ( name )
		{
			case EDGEBAND_MATERIAL:
				// The group name gets an empty label that serves only as a heading for its
				// sub-properties.
				ui = new LabelUI( name, "", false );
				break;

			case ARTICLE_ID:
			case ALTERNATIVE_ARTICLE_ID:
			case MATERIAL:
				// Material is edited as an Integer, an index into a choice list, which
				// setTargetValue turns back into a material string.
				ui = uiFactory.createUI( name, propertyInfo, bundle, shortName, Integer.class, actualReadOnly );
				break;

			case THICKNESS:
				ui = uiFactory.createUI( name, propertyInfo, bundle, shortName, Double.class, actualReadOnly );
				break;

			case DECOR_ID:
				// The decor is picked from the library in a dialog owned by the factory's window,
				// and its value is a Decor object rather than an ID.
				ui = new DecorSelectionUI( SwingPropertyUIFactory.getDialogOwner( uiFactory ), locale, _decorLibrary, name, actualReadOnly );
				break;

			case DEFAULT_FINISHING_METHOD:
				ui = uiFactory.createUI( name, propertyInfo, bundle, shortName, String.class, actualReadOnly );
				break;

			default:
				// An unknown name fails as soon as a UI is requested.
				throw new IllegalArgumentException( name );
		}

		return ui;
	}

	@Override
	public int getState( final Object target )
	{
		final String name = getName();

		// 0 for unsupported targets, 1 for article ID and group label, otherwise 3 if writable now, else 2
		return ( target instanceof EdgebandMaterial ) ? ( ( ARTICLE_ID.equals( name ) || EDGEBAND_MATERIAL.equals( name ) ) ? 1
		                                                                                                                    : ( getUIFactory().getProgramFeatures().isWritableNow( getName() ) ? 3 : 2 ) )
		                                              : 0;
	}

	@Override
	@SuppressWarnings( "ReturnOfNull" )
	public Object getTargetValue( final Object target )
	{
		if ( target instanceof EdgebandMaterial )
		{
			final String name = getName();
			final EdgebandMaterial edgebandMaterial = ( (EdgebandMaterial)target );

			final Object value;
			switch ( name )
			{
				case EDGEBAND_MATERIAL:
					// The group row holds no value of its own.
					value = null;
					break;

				case ARTICLE_ID:
					value = edgebandMaterial.getArticleID();
					break;

				case ALTERNATIVE_ARTICLE_ID:
					value = edgebandMaterial.getAlternativeArticleID();
					break;

				case MATERIAL:
				{
					final String shortName = name.substring( name.lastIndexOf( '.' ) + 1 );
					// The stored material v is shown as the bundle text under key "material.v",
					// falling back to v itself when no entry exists.
					value = ResourceBundleTools.getString( _bundle, shortName + '.' + edgebandMaterial.getMaterial(), edgebandMaterial.getMaterial() );
				}
				break;

				case THICKNESS:
					value = edgebandMaterial.getThickness();
					break;

				case DECOR_ID:
					value = edgebandMaterial.getDecorID();
					break;

				case DEFAULT_FINISHING_METHOD:
					value = edgebandMaterial.getDefaultFinishingMethod();
					break;

				default:
					throw new IllegalStateException( "No such field: " + name );
			}

			return value;
		}
		else
		{
			// Other targets are rejected here, while getState reports 0 for them, so callers can
			// test a target first.
			throw new IllegalArgumentException( "Target not supported: " + target );
		}
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		final String name = getName();
		if ( target instanceof EdgebandMaterial )
		{
			final EdgebandMaterial handle = ( (EdgebandMaterial)target );
			switch ( name )
			{
				case EDGEBAND_MATERIAL:
					break;

				case ARTICLE_ID:
					handle.setArticleID( (Integer)value );
					break;

				case ALTERNATIVE_ARTICLE_ID:
					handle.setAlternativeArticleID( (Integer)value );
					break;

				case MATERIAL:

					// A string is stored as is, and null clears the material.
					if ( ( value == null ) || ( value instanceof String ) )
					{
						handle.setMaterial( (String)value );
					}
					else if ( value instanceof Integer )
					{
						// For an Integer, the index is read from the current UI instead of from
						// the passed value, and nothing is written while no UI exists.
						final PropertyUI ui = getUI();
						if ( ui != null )
						{
							final String shortName = name.substring( name.lastIndexOf( '.' ) + 1 );
							final String[] choices = ResourceBundleTools.getStringList( _bundle, shortName + "Values" );

							final Integer index = (Integer)ui.getValue();
							// A null or negative index clears the material; otherwise index 2, for
							// example, selects the third entry of the "materialValues" list.
							final String material = ( ( index == null ) || ( index < 0 ) ) ? null : choices[ index ];
							handle.setMaterial( material );
						}
					}
					else
					{
						// Values of any other type are rejected.
						throw new IllegalArgumentException( String.valueOf( value ) );
					}
					break;

				case THICKNESS:
					handle.setThickness( (Double) value );
					break;

				case DECOR_ID:
					final Decor decor = (Decor) value;
					// A null decor leaves the stored ID unchanged, so the decor cannot be cleared
					// through this editor.
					if ( decor != null )
					{
						handle.setDecorID( decor.getID() );
					}
					break;

				case DEFAULT_FINISHING_METHOD:
					handle.setDefaultFinishingMethod( (String) value );
					break;

				default:
					throw new IllegalStateException( "No such field: " + name );
			}
		}
		else
		{
			throw new IllegalArgumentException( "Target not supported: " + target );
		}
	}

	@Override
	public String getShortDescription( final Object target )
	{
		// The short description is the bundle entry under the full property name, falling back to
		// the name itself.
		return ResourceBundleTools.getString( _bundle, getName(), getName() );
	}

	@Override
	public String getLongDescription( final Object target )
	{
		// The tip uses key name + "Tip" and yields null when no such entry exists.
		return ResourceBundleTools.getString( _bundle, getName() + "Tip", null );
	}
}
