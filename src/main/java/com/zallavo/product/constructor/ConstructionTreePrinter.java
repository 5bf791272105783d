package com.zallavo.product.constructor;

import com.rentario.oss.TextTreePrinter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * {@link TextTreePrinter} for {@link ProductionModel ProductionModels}.
 */
public class ConstructionTreePrinter
		extends TextTreePrinter<Object>
{
	/**
	 * Locale used for messages.
	 */
	private Locale _locale = Locale.ENGLISH;

	/**
	 * Include {@link PhysicalMounting hardware}?
	 */
	private boolean _includeHardware = true;

	/**
	 * Include {@link ConstructionOperation operations}?
	 */
	private boolean _includeOperations = false;

	/**
	 * Include {@link ConstructionRequirement material requirements}?
	 */
	private boolean _includeMaterialRequirements = true;

	/**
	 * Hide excluded objects?
	 */
	private boolean _hideExcluded = false;

	/**
	 * Create new instance.
	 *
	 * @param out Destination to write output to.
	 */
	public ConstructionTreePrinter( final Appendable out )
	{
		super( out );
	}

	/**
	 * Returns whether to include {@link ConstructionRequirement material requirements}.
	 *
	 * @return Include {@link ConstructionRequirement material requirements}?
	 */
	public boolean isIncludeMaterialRequirements()
	{
		return _includeMaterialRequirements;
	}

	/**
	 * Sets whether to include {@link ConstructionRequirement material requirements}.
	 *
	 * @param includeMaterialRequirements Include {@link ConstructionRequirement material requirements}?
	 */
	public void setIncludeMaterialRequirements( final boolean includeMaterialRequirements )
	{
		_includeMaterialRequirements = includeMaterialRequirements;
	}

	/**
	 * Returns whether to hide excluded objects.
	 *
	 * @return Hide excluded objects?
	 */
	public boolean isHideExcluded()
	{
		return _hideExcluded;
	}

	/**
	 * Sets whether to hide excluded objects.
	 *
	 * @param hideExcluded Hide excluded objects?
	 */
	public void setHideExcluded( final boolean hideExcluded )
	{
		_hideExcluded = hideExcluded;
	}

	/**
	 * Returns whether to include {@link PhysicalMounting hardware}.
	 *
	 * @return Include {@link PhysicalMounting hardware}?
	 */
	public boolean isIncludeHardware()
	{
		return _includeHardware;
	}

	/**
	 * Sets whether to include {@link PhysicalMounting hardware}.
	 *
	 * @param includeHardware Include {@link PhysicalMounting hardware}?
	 */
	public void setIncludeHardware( final boolean includeHardware )
	{
		_includeHardware = includeHardware;
	}

	/**
	 * Returns whether to include {@link ConstructionOperation operations}.
	 *
	 * @return Include {@link ConstructionOperation operations}?
	 */
	public boolean isIncludeOperations()
	{
		return _includeOperations;
	}

	/**
	 * Sets whether to include {@link ConstructionOperation operations}.
	 *
	 * @param includeOperations Include {@link ConstructionOperation operations}?
	 */
	public void setIncludeOperations( final boolean includeOperations )
	{
		_includeOperations = includeOperations;
	}

	/**
	 * Returns the locale used for messages.
	 *
	 * @return Locale used for messages.
	 */
	public Locale getLocale()
	{
		return _locale;
	}

	/**
	 * Sets the locale used for messages.
	 *
	 * @param locale Locale used for messages.
	 */
	public void setLocale( final Locale locale )
	{
		_locale = locale;
	}

	/**
	 * Returns a new list on each call, so callers may change it freely. Any other node type has no
	 * children.
	 */
	@NotNull
	@Override
	protected List<Object> getChildren( final Object node )
	{
		final List<Object> result = new ArrayList<>();

		if ( node instanceof ProductionModel )
		{
			final List<ConstructionObject> rootObjects = ( (ProductionModel)node ).getRootObjects();
			// For root objects only the exclusion filter applies; the hardware, operation and
			// requirement switches act on child nodes alone.
			result.addAll( isHideExcluded() ? rootObjects.stream().filter( ConstructionObject::isIncluded ).collect( Collectors.toList() ) : rootObjects );
		}
		else if ( node instanceof ConstructionObject )
		{
			for ( final ConstructionObject object : ( (ConstructionObject)node ).getChildren() )
			{
				// An excluded object is skipped together with its whole subtree, because its
				// children are never visited.
				if ( isHideExcluded() && !object.isIncluded() )
				{
					continue;
				}

				// The order of these checks matters if one object is of more than one type: a
				// mounting counts as hardware before any other test.
				if ( object instanceof PhysicalMounting )
				{
					if ( isIncludeHardware() )
					{
						result.add( object );
					}
				}
				else if ( object instanceof PhysicalHole || object instanceof PhysicalPath )
				{
					if ( isIncludeOperations() )
					{
						result.add( object );
					}
				}
				else if ( object instanceof ConstructionRequirement )
				{
					if ( isIncludeMaterialRequirements() )
					{
						result.add( object );
					}
				}
				else
				{
					// Object types not named above are always shown, regardless of the include
					// switches.
					result.add( object );
				}
			}
		}

		return result;
	}

	@Override
	protected void printNode( final String prefix, final Object node )
	{
		// The locale is taken from each node's production model, so any value set through
		// setLocale is overwritten while printing.
		if ( node instanceof ProductionModel )
		{
			print( "Production model" );

			final ProductionModel productionModel = (ProductionModel)node;
			setLocale( productionModel.getMessageLocale() );
		}
		else if ( node instanceof ConstructionObject )
		{
			final ConstructionObject constructionObject = (ConstructionObject)node;

			final ProductionModel productionModel = constructionObject.getProductionModel();
			setLocale( productionModel.getMessageLocale() );
			// Selection markers appear only when an inclusion filter exists: [v] selected, [-]
			// included but not selected, [ ] excluded.
			if ( productionModel.getInclusionFilter() != null )
			{
				print( constructionObject.isSelected() ? "[v] " : ( constructionObject.isIncluded() ? "[-] " : "[ ] " ) );
			}

			print( String.valueOf( node ) );
		}
		else
		{
			// Nodes of other types print through toString; a null node prints as "null".
			print( String.valueOf( node ) );
		}
	}
}
