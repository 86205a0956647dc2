package app.player;

/**
 * Another name of the account and config store; every member is AccountConfig's.
 */
public class AppConfig extends AccountConfig {}
