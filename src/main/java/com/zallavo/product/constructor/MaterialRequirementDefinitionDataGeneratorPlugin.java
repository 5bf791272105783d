/*
 * Adds material requirements to a ProductRoute when the route is finalized. Only nodes that are a
 * ResourcePathItem with an assigned resource are handled. For each operation on such a node, every
 * material requirement definition is evaluated against the product. Each definition whose
 * condition holds and whose quantity is positive is resolved to an article and added to the node
 * with its evaluated properties. An unknown article reference aborts with RecordNotFoundException.
 */
package com.zallavo.product.constructor;

import com.zallavo.commons.RecordNotFoundException;
import com.zallavo.db.ArticleDSO;
import com.zallavo.factory.rom.Resource;
import com.zallavo.factory.rom.ResourcePathItem;
import com.zallavo.factory.rom.ResourcePathNode;
import com.zallavo.plugin.ZallavoPlugin;
import com.zallavo.product.rom.MaterialRequirementDefinition;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Property;
import com.rentario.oss.BigDecimalTools;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Generates {@link MaterialRequirement MaterialRequirements} based on the
 * {@link MaterialRequirementDefinition MaterialRequirementDefinitions} of
 * the {@link Product} and the other {@link Operation}{@code s} in the (partial)
 * {@link ProductRoute}.
 */
@SuppressWarnings( "deprecation" )
@ZallavoPlugin
public class MaterialRequirementDefinitionDataGeneratorPlugin
		implements ProductionDataGeneratorPlugin
{
	@Override
	public boolean finalizingRoute( @NotNull final ProductionDataGenerator generator, @NotNull final ProductRoute route )
	{
		final Product product = route.getProduct();

		for ( final ProductRoute.Node routeNode : route.getNodes() )
		{
			final ResourcePathNode pathNode = routeNode.getPathNode();
			final Resource resource = routeNode.getResource();
			// Nodes of other path types, or without a resource, get no requirements.
			if ( pathNode instanceof ResourcePathItem && resource != null )
			{
				for ( final Operation operation : routeNode.getOperations() )
				{
					addRequirementsForOperation( routeNode, product, operation );
				}
			}
		}

		// The result is true in every case, after all nodes are processed.
		return true;
	}

	private void addRequirementsForOperation( @NotNull final ProductRoute.Node routeNode, @NotNull final Product product, @NotNull final Operation operation )
	{
		for ( final MaterialRequirementDefinition requirement : operation.getMaterialRequirementDefinitions() )
		{
			if ( requirement.isCondition( product ) )
			{
				final int quantity = requirement.getQuantity( product );
				// A zero or negative quantity drops the definition without error.
				if ( quantity > 0 )
				{
					final String articleReference = requirement.getArticle( product );
					final ArticleDSO article = product.getROM().getExternalObject( ArticleDSO.class, articleReference );

					if ( article == null )
					{
						throw new RecordNotFoundException( ArticleDSO.class, articleReference );
					}
					else
					{
						final double measure = requirement.getMeasure( product );
						// Articles measured in pieces are added even without a measure; other
						// units need a positive measure. For example, measure 0.0 with unit "m" is
						// skipped, while with "piece" it is added with a null measure.
						if ( "piece".equals( article.getUnitCode() ) || measure > 0.0 )
						{
							// Insertion order keeps the properties in definition order; a repeated
							// property name keeps the last value.
							final Map<String, String> articleProperties = new LinkedHashMap<>();
							for ( final Property property : requirement.getProperties() )
							{
								articleProperties.put( property.getName(), property.getPropertyValue( product ) );
							}
							// The measure is passed as a BigDecimal only when positive, otherwise
							// as null.
							routeNode.addRequirement( quantity, article.getID(), measure > 0.0 ? BigDecimalTools.toBigDecimal( measure ) : null, articleProperties, null );
						}
					}
				}
			}
		}
	}
}
