package unnamed;

import jalridor.entity.BlankPanel;
import jalridor.entity.Sertificat;

import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

import ru.medsoftpro.util.ComponentsManager;

/**
 * Stores form values as a serialized HashMap from component name to text, kept as an ISO-8859-1
 * string in a BlankPanel of the sertificat.
 */
public class PanelValueSerializer {

        /**
         * восстанавливает значения компонент формы из объекта в колонке
         * blankPanel таблицы sertificat
         *
         * @param Sertificat sertificat запись таблицы sertificat из которой
         * будут восстанавливаться значения компненет
         * @param String namePanel Имя бланка контейнера
         * @param java.awt.Container panel контейнер компоненты, содержимое
         * которского восстанавливается из базы
         */
        public final void restoreBlankPanel(Sertificat sertificat, String namePanel, Container parentPanel) {
            // null means the sertificat has no panel with this name, and the form is left as it
            // is.
            BlankPanel blankPanel = findBlankPanel(sertificat, namePanel);
            if (blankPanel != null) {
                applySerializedValues(parentPanel, blankPanel.getPanel());
            }
        }

        /**
         * сериализует значения компонент формы и сохраняет в объект в колонке
         * blankPanel таблицы sertificat
         *
         * @param Sertificat sertificat запись таблицы sertificat в которой
         * будут сохранены значения компонент контейнера
         * @param String namePanel Имя бланка для идентификации
         * @param java.awt.Container panel контейнер компоненты, содержимое
         * которого сохраняются в базу
         */
        public final void saveBlankPanel(Sertificat sertificat, String namePanel, Container formPanel) {
            String panelValues = this.serializePanelValues(formPanel);

            BlankPanel currentBlankPanel = findBlankPanel(sertificat, namePanel);

            if (currentBlankPanel == null) {
                currentBlankPanel = new BlankPanel();
                // A new BlankPanel is attached to the list before its fields are set. The cascade
                // save below persists it together with the sertificat.
                sertificat.getListBlankPanel().add(currentBlankPanel);
            }
            currentBlankPanel.setPanelName(namePanel);
            currentBlankPanel.setPanel(panelValues);
            // CASE_ID is also written from this side, so the row must point at its sertificat.
            currentBlankPanel.setProtocol(sertificat);

            DeathCertificateDao.saveSertificatCascade(sertificat);
        }

        public static BlankPanel findBlankPanel(Sertificat sertificat, String namePanel) {
            List<BlankPanel> listBlankPanel = sertificat.getListBlankPanel();

            BlankPanel currentBlankPanel = null;
            for (BlankPanel bp : listBlankPanel) {
                // There is no break, so if several panels share a name, the last one in the list
                // is returned. null is returned when none matches.
                if (bp.getPanelName().equals(namePanel)) {
                    currentBlankPanel = bp;
                }
            }
            return currentBlankPanel;
        }

        /**
         * сериализует значения компонент формы в строку
         *
         * @param Container container контейнер компоненты, содержимое которого
         * сохраняются в базу
         * @return String сериализованные данные компонент контейнера
         */
        public final String serializePanelValues(Container container) {
            ComponentsManager components = new ComponentsManager(container);
            Map<String, JComponent> mapComponents = components.getMapComponents();
            // Every named component is captured, keyed by its name, with the text that
            // ComponentsManager reads from it.
            Map<String, String> mapValues = new HashMap<String, String>();
            Set<String> mapKeys = mapComponents.keySet();

            for (String key : mapKeys) {
                mapValues.put(key, components.getTextFromComponent(key));
            }

            return serializeObject(mapValues);
        }

        /**
         * восстанавливает значения компонент формы из строки
         *
         * @param Container container контейнер компоненты, содержимое которого
         * восстанавливается из базы
         * @param String сериализованные данные компонент контейнера
         */
        private void applySerializedValues(Container container, String serializedObject) {
            ComponentsManager components = new ComponentsManager(container);
            @SuppressWarnings("unchecked")
            Map<String, String> mapValues = (Map<String, String>) deserializeObject(serializedObject);
            Set<String> mapKeys = mapValues.keySet();

            for (String key : mapKeys) {
                components.setTextToComponent(key, mapValues.get(key));
            }
        }

        /**
         * восстанавливает значения компонент формы из строки; при ошибке
         * чтения выбрасывает исключение
         *
         * @param Container container контейнер компоненты, содержимое которого
         * восстанавливается из базы
         * @param String сериализованные данные компонент контейнера
         */
        public final void loadPanelValues(Container container, String serializedObject) throws Exception {
            ComponentsManager components = new ComponentsManager(container);
            @SuppressWarnings("unchecked")
            Map<String, String> mapValues = (Map<String, String>) deserializeObjectStrict(serializedObject);
            Set<String> mapKeys = mapValues.keySet();

            for (String key : mapKeys) {
                components.setTextToComponent(key, mapValues.get(key));
            }
        }

        private static String serializeObject(Object object) {
            String res = null;
            ObjectOutputStream objOut = null;
            try {
                ByteArrayOutputStream biteOut = new ByteArrayOutputStream();
                objOut = new ObjectOutputStream(biteOut);
                objOut.writeObject(object);
                // ISO-8859-1 maps each byte 0 to 255 to one char and back, so
                // getBytes("ISO-8859-1") in the readers gives back exactly these bytes. Example:
                // byte 0xAC becomes char U+00AC and then byte 0xAC again.
                res = new String(biteOut.toByteArray(), "ISO-8859-1");
                objOut.close();
            } catch (IOException ex) {
                Logger.getLogger(PanelValueSerializer.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    objOut.close();
                } catch (IOException ex) {
                    Logger.getLogger(PanelValueSerializer.class.getName()).log(Level.SEVERE, null, ex);
                }

            }

            return res;

        }

        /**
         * Logs any read error and returns null in that case.
         */
        private static Object deserializeObject(String st) {
            Object res = null;
            ByteArrayInputStream biteIn = null;
            try {
                biteIn = new ByteArrayInputStream(st.getBytes("ISO-8859-1"));
                ObjectInputStream objIn = openValuesStream(biteIn);

                res = objIn.readObject();
                objIn.close();
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(PanelValueSerializer.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(PanelValueSerializer.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(PanelValueSerializer.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    biteIn.close();
                } catch (IOException ex) {
                    Logger.getLogger(PanelValueSerializer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            return res;
        }

        private static Object deserializeObjectStrict(String st) throws Exception {
            ByteArrayInputStream biteIn = new ByteArrayInputStream(st.getBytes("ISO-8859-1"));
            ObjectInputStream objIn = openValuesStream(biteIn);

            Object res = objIn.readObject();
            objIn.close();
            biteIn.close();
            return res;
        }

        private static ObjectInputStream openValuesStream(ByteArrayInputStream in) throws IOException {
            // Only java.util.HashMap and java.lang.String descriptors resolve. Any other class,
            // and any proxy, fails with InvalidClassException. Switching serializePanelValues to
            // another map type means adding that type here, or the values it stores will not load.
            return new ObjectInputStream(in) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "unexpected class in panel values");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("proxy", "unexpected class in panel values");
                }
            };
        }
}
