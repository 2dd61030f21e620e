/* Stand-in Bukkit server: the console, which is sent text as it is and has every permission. */
package standin;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.ConsoleCommandSender;

class StandInConsole implements ConsoleCommandSender {
    private final Spigot spigot = new Spigot() {
        @Override
        public void sendMessage(BaseComponent... components) {
            StandInConsole.this.sendMessage(BaseComponent.toLegacyText(components));
        }
    };

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }
}
