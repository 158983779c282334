package com.zalvidor.service;

/**
 * The main process's answers to the game process's calls that arrive through YtGameService.
 */
public interface IGameMainProcessHandler {
    void onGameEnter();

    void onGameExit();

    void enterGameScene();

    String getAccountInfo();

    void onGameConnected();

    void onAccountSessionChanged(String accountSessionJson);

    void onAccountSessionCleared();
}
