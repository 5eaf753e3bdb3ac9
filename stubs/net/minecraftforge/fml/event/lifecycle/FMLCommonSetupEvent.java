// Stand-in for Forge's common setup event. Setup runs on the main thread here, so queued work runs
// at once.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
    /**
     * Returns nothing, while Forge defers the work and returns a future.
     */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
