/*
 * Binds the psionic projectile entity type to a renderer that draws it as a thrown item, for use
 * when the renderer-registration event is delivered.
 */
package com.ixdavel.psionicblade;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;

public final class ClientEvents {
    private ClientEvents() {
    }

    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.PSIONIC_PROJECTILE.get(), new EntityRendererProvider<PsionicProjectile>() {
            @Override public EntityRenderer<PsionicProjectile> m_174009_(EntityRendererProvider.Context context) {
                return new ThrownItemRenderer<>(context);
            }
        });
    }
}
